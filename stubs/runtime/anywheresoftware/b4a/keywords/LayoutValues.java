// Stand-in for the generating tool's runtime: the screen variant a designer script runs for.
package anywheresoftware.b4a.keywords;

/**
 * Empty in this stub; B4A's LayoutValues holds the variant's width, height and scale.
 */
public class LayoutValues {
}
