// Stand-in for the generating tool's runtime: a button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends LabelWrapper {
}
