// Stand-in for the generating tool's runtime: an activity module's screen. LoadLayout inflates
// res/layout/<name>.xml into it, binds each view tagged with a name to the module's _<name> field,
// wires that view's events, then runs the layout's designer script.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public CharSequence getTitle() {
		return ba.activity.getTitle();
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void LoadLayout(String name, BA ba) throws Exception {
		// B4A loads a .bal layout file from the assets; this stub inflates the XML layout resource
		// of the same name instead.
		ViewGroup parent = getObject();
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(name, "layout", BA.packageName), parent, true);
		HashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new HashMap<>();
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, views);
		Class.forName(BA.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
				.invoke(null, ba, parent, new LayoutValues(), new HashMap<>(), views, parent.getWidth(), parent.getHeight(), BALayout.deviceScale);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(View v, BA ba, HashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views) throws Exception {
		String name = (String) v.getTag();
		Field f = ba.activity.getClass().getField("_" + name);
		ViewWrapper w = (ViewWrapper) f.get(ba.activity);
		if (w == null) {
			w = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
			f.set(ba.activity, w);
		}
		w.setObject(v);
		v.setTag("");
		w.innerInitialize(ba, name);
		views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(w));
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views);
	}
}
