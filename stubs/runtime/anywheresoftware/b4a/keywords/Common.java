// Stand-in for the generating tool's runtime: the keywords that generated code calls (dialogs, toasts,
// starting activities and services, Wait For, bitmaps, numbers and strings, ending the application).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Method;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 in this stub, whereas DipToCurrent here reads the real density; in B4A, Density
	 * is the device's scale, such as 2 on a 320 dpi screen.
	 */
	public static final float Density = 1;
	public static final File File = new File();
	private static ProgressDialog progress;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void LogImpl(String id, String text, int color) {
		Log.i("B4A", text);
	}

	/**
	 * The format is ignored in this stub and the value only goes through String.valueOf; B4A
	 * applies the smart string's format, such as a number of decimal places.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}

	public static int Asc(char c) {
		return c;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Floor(double value) {
		return Math.floor(value);
	}

	public static double Round2(double value, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(value * f) / f;
	}

	/** A random number from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + (int) (Math.random() * ((double) max - min));
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	/** A percentage of the activity's width. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws Exception {
		InputStream in = File.OpenInput(dir, fileName).getObject();
		try {
			return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<Bitmap>(), BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	/**
	 * maxWidth and maxHeight are ignored here, so the full-size bitmap is decoded; B4A's
	 * LoadBitmapSample subsamples the image to about the given size.
	 */
	public static AbsObjectWrapper<Bitmap> LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws Exception {
		return LoadBitmap(dir, fileName);
	}

	public static BA.ExceptionWrapper LastException(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new BA.ExceptionWrapper(), ba.getLastException());
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static AlertDialog.Builder dialog(CharSequence message, CharSequence title, BA ba) {
		return new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message);
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		if (ba.currentActivity() == null)
			return null;
		AlertDialog d = dialog(message, title, ba).create();
		d.show();
		return d;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) throws Exception {
		// All three button texts are empty, so this box has no button and only back closes it;
		// B4A's Msgbox shows an OK button.
		Msgbox2(message, title, "", "", "", null, ba);
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) throws Exception {
		// The icon argument is ignored in this stub; B4A shows it in the dialog's title.
		return showModal(dialog(message, title, ba), positive, cancel, negative);
	}

	/**
	 * Shows a modal dialog, a button for each non-empty text, and runs the main looper's messages in
	 * a nested loop until the dialog is gone; answers the button pressed, or CANCEL for back.
	 */
	public static int showModal(AlertDialog.Builder b, String positive, String cancel, String negative) throws Exception {
		final int[] result = {DialogResponse.CANCEL};
		android.content.DialogInterface.OnClickListener click = (dialog, which) -> result[0] = which;
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		AlertDialog d = b.create();
		d.show();
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (d.isShowing()) {
			Message m = (Message) next.invoke(queue);
			if (m == null)
				break;
			m.getTarget().dispatchMessage(m);
		}
		return result[0];
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogShow2(ba, text, true);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progress = new ProgressDialog(ba.currentActivity());
		progress.setMessage(text);
		progress.setCancelable(cancelable);
		progress.show();
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	private static Context starter(BA ba) {
		Activity a = ba.currentActivity();
		return a != null ? a : BA.applicationContext;
	}

	/** Starts an Intent, or the activity module given by its class. */
	public static void StartActivity(BA ba, Object activity) {
		Context c = starter(ba);
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
	}

	/**
	 * Calls the module's sub once the current one has returned, with the argument as the event's
	 * sender too (as a job hands itself on); a receiver that has not run yet is started first through
	 * its onReceive, a service through the system, as the app's modules are.
	 */
	public static void CallSubDelayed2(BA ba, final Object module, final String sub, final Object arg) {
		BA.handler.post(new Runnable() {
			boolean started;

			public void run() {
				try {
					Class<?> c = (Class<?>) module;
					BA target = (BA) c.getField("processBA").get(null);
					if (target == null || Service.class.isAssignableFrom(c) && target.service == null) {
						if (BroadcastReceiver.class.isAssignableFrom(c))
							((BroadcastReceiver) c.getDeclaredConstructor().newInstance()).onReceive(BA.applicationContext, new Intent(BA.applicationContext, c));
						else {
							if (!started)
								StartService(ba, c);
							started = true;
							BA.handler.postDelayed(this, 5);
							return;
						}
						target = (BA) c.getField("processBA").get(null);
					}
					target.raiseEvent(arg, sub, arg);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** Calls the module's sub now, unless the module is an activity that is paused. */
	public static Object CallSubNew2(BA ba, Object module, String sub, Object arg) throws Exception {
		return callSub(module, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object module, String sub, Object arg1, Object arg2) throws Exception {
		return callSub(module, sub, arg1, arg2);
	}

	private static Object callSub(Object module, String sub, Object... args) throws Exception {
		BA target = (BA) ((Class<?>) module).getField("processBA").get(null);
		if (target == null || Activity.class.isAssignableFrom((Class<?>) module) && target.isActivityPaused())
			return null;
		return target.raiseEvent(args[0], sub, args);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		ba.waitFor(event, sub, sender);
	}

	/** Ends the application as the device does: its activities finish and nothing after the call runs. */
	public static void ExitApplication() {
		// B4A ends the whole process here; this stub instead calls BA.exitApplication and throws
		// BA.ApplicationEnded, so none of the caller's code runs after it.
		BA.exitApplication();
		throw new BA.ApplicationEnded();
	}
}
