// Stand-in for the generating tool's runtime: gravity constants.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	public static final int RIGHT = android.view.Gravity.RIGHT;
	public static final int BOTTOM = android.view.Gravity.BOTTOM;
}
