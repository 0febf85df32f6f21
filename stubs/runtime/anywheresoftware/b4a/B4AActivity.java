// Stand-in for the generating tool's runtime: marks an activity module.
package anywheresoftware.b4a;

public interface B4AActivity {
}
