/*
 * Lays out the main screen as a top bar taking 6% of the parent height and a panel filling the
 * remaining 94% below it. The filter field, a zero-width label and a share button are placed
 * inside the bar's row. The filter's width depends on the share button's width after scaling.
 */
package www.BMLib.ir.BahavarMedicineLibrary.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main_layout {
public static void LS_general(BA ba, View parent, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnltop").vw.setTop((int)0d);
views.get("pnltop").vw.setHeight((int)(0.06d*height));
views.get("pnltop").vw.setLeft((int)0d);
views.get("pnltop").vw.setWidth((int)((1.0d)*width));
views.get("etlistfilter").vw.setTop((int)views.get("pnltop").vw.getTop());
views.get("etlistfilter").vw.setHeight((int)views.get("pnltop").vw.getHeight());
views.get("etlistfilter").vw.setLeft((int)views.get("pnltop").vw.getLeft());
// Leaves room at the right for the share button plus a 2% margin; e.g. width 1000 and share width
// 40 give 940.
views.get("etlistfilter").vw.setWidth((int)(((0.98d)*width)-(views.get("share").vw.getWidth())));
views.get("lblentercentlib").vw.setTop((int)views.get("pnltop").vw.getTop());
views.get("lblentercentlib").vw.setHeight((int)views.get("pnltop").vw.getHeight());
// Starts where the filter ends and gets zero width, so it takes no space.
views.get("lblentercentlib").vw.setLeft((int)(views.get("etlistfilter").vw.getLeft())+(views.get("etlistfilter").vw.getWidth()));
views.get("lblentercentlib").vw.setWidth((int)((0.0d)*width));
// With the bar at top 0, this is 20% of the bar height; paired with a 60% height, the button is
// vertically centred in the bar.
views.get("share").vw.setTop((int)(((views.get("pnltop").vw.getTop())+(views.get("pnltop").vw.getHeight()))*(0.2d)));
views.get("share").vw.setHeight((int)((views.get("pnltop").vw.getHeight())*(0.6d)));
views.get("share").vw.setLeft((int)(((0.99d)*width)-(views.get("share").vw.getWidth())));
views.get("share").vw.setWidth((int)((views.get("pnltop").vw.getHeight())*(0.6d)));
// Starts exactly where the top bar ends, so together they cover the full height.
views.get("pnl").vw.setTop((int)(0.06d*height));
views.get("pnl").vw.setHeight((int)(height*(0.94d)));
views.get("pnl").vw.setLeft((int)0d);
views.get("pnl").vw.setWidth((int)((1.0d)*width));
views.get("tv").vw.setTop((int)0d);
// Matches pnl's height and full width.
views.get("tv").vw.setHeight((int)(height*(0.94d)));
views.get("tv").vw.setLeft((int)0d);
views.get("tv").vw.setWidth((int)((1.0d)*width));
}
}
