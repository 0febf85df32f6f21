// Stand-in for the Android host under Robolectric: launches main, runs the main looper until the app
// settles, creates the activities and services that the app starts (Robolectric only records them),
// passes a user's taps, keys, typing and dialog answers to the app, and tells what the screen shows.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import www.BMLib.ir.BahavarMedicineLibrary.main;

public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final ArrayDeque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	/** Intents the app started for other applications (viewers, choosers). */
	public final List<Intent> started = new ArrayList<>();
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private int toasts, intents;

	public static AppHost launch() {
		AppHost host = new AppHost();
		host.activities.push(Robolectric.buildActivity(main.class).setup());
		host.settle();
		return host;
	}

	/**
	 * Runs the app until it has had nothing to do for half a second: no due message, no new activity
	 * or service, no HTTP request or body on its way.
	 */
	public void settle() {
		for (int quiet = 0; quiet < 50; ) {
			boolean busy = !looper.isIdle() || hostStep() || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("http"));
			looper.idle();
			long next = looper.getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
			if (next > 0 && next <= 50) {
				looper.idleFor(Duration.ofMillis(next));
				busy = true;
			}
			quiet = busy ? 0 : quiet + 1;
			sleep(10);
		}
	}

	/** Lets time pass on the app's clock, running its timers. */
	public void advance(long millis) {
		looper.idleFor(Duration.ofMillis(millis));
		settle();
	}

	private boolean hostStep() {
		boolean busy = false;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; busy = true)
			Robolectric.buildService(appClass(i).asSubclass(Service.class), i).create().startCommand(0, 0);
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; busy = true)
			if (appClass(i) == null)
				started.add(i);
			else {
				if (!activities.isEmpty())
					activities.peek().pause().stop();
				// The previous activity is paused and stopped before this one is set up, whereas
				// Android stops it only after the new activity has resumed.
				activities.push(Robolectric.buildActivity(appClass(i).asSubclass(Activity.class), i).setup());
			}
		while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
			// The finished activity is destroyed before the one below restarts, whereas Android
			// restarts and resumes the one below before stopping and destroying the finished one.
			activities.pop().pause().stop().destroy();
			if (!activities.isEmpty() && !activities.peek().get().isFinishing())
				activities.peek().restart().resume();
			busy = true;
		}
		return busy;
	}

	private Class<?> appClass(Intent i) {
		try {
			return i.getComponent() == null || !i.getComponent().getPackageName().equals(app.getPackageName()) ? null : Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean ended() {
		return activities.isEmpty();
	}

	public Activity top() {
		return activities.peek().get();
	}

	/** The view of the top activity that the app named so in its layout. */
	public View view(String name) {
		try {
			Object w = top().getClass().getField("_" + name).get(top());
			return (View) w.getClass().getMethod("getObject").invoke(w);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void click(String name) {
		view(name).performClick();
		settle();
	}

	public void back() {
		// Only the key-down event is sent, while a device's back button also sends the matching
		// key-up.
		top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	public void type(String text) {
		EditText e = (EditText) view("etlistfilter");
		e.append(text);
		settle();
	}

	public void erase() {
		EditText e = (EditText) view("etlistfilter");
		e.getText().delete(e.length() - 1, e.length());
		settle();
	}

	/** Taps, or with hold long-presses, the first list row whose first line is the text. */
	public void tap(String text, boolean hold) {
		ListView list = (ListView) view("tv");
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(((TextView) row(list, i).getChildAt(1)).getText().toString());
		int i = titles.indexOf(text);
		if (i < 0)
			throw new IllegalArgumentException("no row " + text + " in " + titles);
		if (hold)
			list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
		else
			list.performItemClick(null, i, i);
		settle();
	}

	/**
	 * Answers the next modal dialog: an input dialog with the text, a message box by its button of
	 * that text; "back" cancels either. Given before the action that opens the dialog.
	 */
	public void answer(final String text) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			View input = shadowOf(d).getView();
			if (input instanceof EditText && !text.equals("back")) {
				((EditText) input).setText(text);
				d.dismiss();
			} else if (text.equals("back"))
				d.cancel();
			else
				for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
					if (d.getButton(b) != null && d.getButton(b).getText().toString().equals(text))
						d.getButton(b).performClick();
		});
	}

	private static ViewGroup row(ListView list, int i) {
		return (ViewGroup) list.getAdapter().getView(i, null, list);
	}

	/** The list's rows: first line, second line where shown, and the icon named by its colour. */
	public List<String> rows() {
		ListView list = (ListView) view("tv");
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			ViewGroup r = row(list, i);
			TextView second = (TextView) r.getChildAt(2);
			rows.add(((TextView) r.getChildAt(1)).getText() + (second.getVisibility() == View.VISIBLE ? " | " + second.getText() : "") + " | " + icon((ImageView) r.getChildAt(0)));
		}
		return rows;
	}

	public static String icon(ImageView v) {
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		switch (b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF) {
			case 0xFFC800:
				return "folder";
			case 0xDC1E1E:
				return "locked";
			case 0x808080:
				return "not downloaded";
			case 0x1E5ADC:
				return "downloaded";
			case 0x28AA3C:
				return "share";
			default:
				return "?";
		}
	}

	/** The dialogs showing, as "title: message". */
	public List<String> dialogs() {
		List<String> shown = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				shown.add(d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() + ": " + shadowOf((AlertDialog) d).getMessage() : d.toString());
		return shown;
	}

	public String screen() {
		StringBuilder s = new StringBuilder();
		if (ended())
			s.append("(the app has ended)\n");
		else {
			s.append("title: ").append(top().getTitle()).append("\n");
			if (top() instanceof main) {
				s.append("filter field: ").append(((EditText) view("etlistfilter")).getHint()).append(", share icon: ").append(icon((ImageView) view("share"))).append("\n");
				for (String r : rows())
					s.append("  row: ").append(r).append("\n");
			} else
				for (String v : new String[] {"label1", "label2", "label3", "btndownload", "btncancel"})
					s.append("  ").append(v).append(": ").append(((TextView) view(v)).getText()).append("\n");
		}
		for (String d : dialogs())
			s.append("dialog: ").append(d).append("\n");
		if (shadowOf(app).getShownToasts().size() > toasts)
			s.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
		toasts = shadowOf(app).getShownToasts().size();
		for (Intent i : started.subList(intents, started.size())) {
			Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
			s.append("started: ").append(i.getAction()).append(" ").append(i.getType()).append(" ").append(i.getData())
					.append(inner == null ? "" : " of " + inner.getAction() + " " + inner.getType() + " " + inner.getStringExtra(Intent.EXTRA_TEXT)).append("\n");
		}
		intents = started.size();
		return s.toString();
	}
}
