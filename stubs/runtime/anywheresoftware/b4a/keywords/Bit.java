// Stand-in for the generating tool's runtime: bit operations.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int Or(int a, int b) {
		return a | b;
	}

	public static String ToOctalString(int value) {
		return Integer.toOctalString(value);
	}
}
