// Stand-in for the generating tool's runtime: the state of message boxes across activity pauses.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean closing) {
	}
}
