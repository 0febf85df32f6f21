// Stand-in for the generating tool's runtime core: a module's process or activity context, which
// dispatches each event to the module's sub of that name and resumes subs waiting in Wait For.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** Set when the application has ended: no event reaches a sub after it. */
	public static boolean exited;
	static final ArrayList<WeakReference<BA>> all = new ArrayList<>();
	private static int depth;

	public final Context context;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public final HashMap<String, Method> htSubs;
	public Activity activity;
	public Service service;
	private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<>();
	private Exception lastException;
	private boolean paused;

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
		if (applicationContext == null) {
			applicationContext = context.getApplicationContext();
			packageName = context.getPackageName();
		}
		if (context instanceof Activity)
			activity = (Activity) context;
		all.add(new WeakReference<>(this));
	}

	public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
		this(context, vg, processBA, "", className);
	}

	public static class SharedProcessBA {
		public enum ModuleType {ACTIVITY, SERVICE, RECEIVER, CLASS}
		public WeakReference<BA> activityBA;
	}

	/** A sub that waits in Wait For keeps its place in state and goes on when resumed. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** Thrown by Common.ExitApplication: nothing after the call runs. */
	public static class ApplicationEnded extends Error {
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject().getMessage();
		}
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * allowDuringPause and throwErrorIfMissingSub are ignored, so events reach paused activities
	 * and a missing sub gives null, whereas B4A's BA drops events during a pause unless allowed
	 * and throws when asked to.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (processBA != null)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
		if (exited)
			return null;
		event = event.toLowerCase(cul);
		depth++;
		try {
			ArrayList<Object[]> w = waiting.get(event);
			if (w != null)
				for (Object[] rs : w)
					if (rs[1] == sender) {
						w.remove(rs);
						((ResumableSub) rs[0]).resume(this, params);
						return null;
					}
			Method m = htSubs.get(event);
			return m == null ? null : m.invoke(null, params);
		} catch (Throwable e) {
			Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
			if (c instanceof ApplicationEnded && depth > 1)
				throw (ApplicationEnded) c;
			if (c instanceof ApplicationEnded)
				return null;
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} finally {
			depth--;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean allowDuringPause, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	public void waitFor(String event, ResumableSub sub, Object sender) {
		BA ba = processBA == null ? this : processBA;
		ba.waiting.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>()).add(new Object[] {sub, sender});
	}

	/** Ends the application: its activities finish and its services stop. */
	public static void exitApplication() {
		// B4A ends the process here; this only sets the flag and finishes activities and services,
		// so the JVM keeps running.
		exited = true;
		for (WeakReference<BA> r : all) {
			BA ba = r.get();
			if (ba != null && ba.activity != null)
				ba.activity.finish();
			if (ba != null && ba.service != null)
				ba.service.stopSelf();
		}
	}

	/** The activity that shows this module's dialogs. */
	public Activity currentActivity() {
		BA ba = processBA == null ? this : processBA;
		if (activity != null)
			return activity;
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public boolean isActivityPaused() {
		return paused;
	}

	public void setLastException(Exception e) {
		(processBA == null ? this : processBA).lastException = e;
	}

	public Exception getLastException() {
		return (processBA == null ? this : processBA).lastException;
	}

	/**
	 * Empty here, so no activity result reaches the app, while B4A's BA passes it on to the object
	 * that started the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	/** Whole numbers print without a fraction. */
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value))
			return Long.toString((long) value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields())
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		return sb.append("]").toString();
	}
}
