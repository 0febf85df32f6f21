/*
 * Lays out the download screen by stacking views upward from a baseline at 70% of the parent
 * height, after uniformly scaling every view. Each position after the first labels reads the top
 * or size of a view set earlier, so the order matters: label1, then progressbar1, then label3,
 * then imageview1, then progressbar2.
 */
package www.BMLib.ir.BahavarMedicineLibrary.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_dnld {
public static void LS_general(BA ba, View parent, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// label1's bottom edge sits at 70% of the height; e.g. height 1000 and label height 50 give top
// 650.
views.get("label1").vw.setTop((int)((0.7*height)-(views.get("label1").vw.getHeight())));
views.get("label1").vw.setWidth((int)((0.4d*width)));
views.get("label1").vw.setLeft((int)(width*0.1d));
views.get("label2").vw.setTop((int)((0.7*height)-(views.get("label2").vw.getHeight())));
views.get("label2").vw.setWidth((int)((0.4d*width)));
// label2 mirrors label1, with its right edge at 90% of the width.
views.get("label2").vw.setLeft((int)(width*0.9d-(views.get("label2").vw.getWidth())));
// Sits directly above label1, so label1's top must already be set.
views.get("progressbar1").vw.setTop((int)((views.get("label1").vw.getTop())-(views.get("progressbar1").vw.getHeight())));
views.get("progressbar1").vw.setWidth((int)((0.8d*width)));
views.get("progressbar1").vw.setLeft((int)(width*0.1d));
views.get("btndownload").vw.setTop((int)(height*0.75d));
views.get("btndownload").vw.setLeft((int)views.get("label1").vw.getLeft());
views.get("btncancel").vw.setTop((int)(height*0.75d));
// Aligns the button's right edge with progressbar1's right edge at 90% of the width.
views.get("btncancel").vw.setLeft((int)((views.get("progressbar1").vw.getLeft())+(views.get("progressbar1").vw.getWidth())-(views.get("btncancel").vw.getWidth())));
views.get("label3").vw.setHeight((int)(2*(views.get("label1").vw.getHeight())));
views.get("label3").vw.setTop((int)((views.get("progressbar1").vw.getTop())-(views.get("label3").vw.getHeight())));
views.get("label3").vw.setWidth((int)((0.8d*width)));
views.get("label3").vw.setLeft((int)(width*0.1d));
// Leaves a gap of 5% of the height above label3 and centres the image horizontally.
views.get("imageview1").vw.setTop((int)((views.get("label3").vw.getTop())-((0.05*height))-(views.get("imageview1").vw.getHeight())));
views.get("imageview1").vw.setLeft((int)(width*0.5d-((views.get("imageview1").vw.getWidth())/2d)));
views.get("progressbar2").vw.setWidth((int)views.get("imageview1").vw.getWidth());
views.get("progressbar2").vw.setHeight((int)views.get("imageview1").vw.getHeight());
views.get("progressbar2").vw.setLeft((int)((width*0.5d)-((views.get("progressbar2").vw.getWidth())/2d)));
// Simplifies to imageview1.top/2 minus half its height, centring it halfway between the parent top
// and the image; e.g. image top 300 and height 100 give top 100.
views.get("progressbar2").vw.setTop((int)((((views.get("imageview1").vw.getTop()))/2.0d)+(((views.get("progressbar2").vw.getHeight()))/2.0d)-(views.get("progressbar2").vw.getHeight())));
}
}
