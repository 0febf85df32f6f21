/*
 * Runs the library's start screen on Android through the B4A runtime. The lifecycle methods
 * forward to lower-case event subs, and each ResumableSub class is a hand-driven state machine
 * that pauses on WaitFor("jobdone") for every HTTP job. At start it checks a stored activation
 * file against codes derived from the device id and works out the remaining download allowance. It
 * then asks a SOAP service and a cloud file API for an auth token and a root folder, and lists
 * that folder. List clicks open a folder, hand a local file to a viewer, or start the download
 * activity; when the network fails the list falls back to files already in the internal
 * BahavarDatabase folder. Most state lives in static fields shared by these steps, with
 * mostCurrent pointing at the live instance.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each activity callback first gives processBA.runHook a chance to act, then raises the matching
 * lower-case event such as activity_create, activity_resume or activity_keypress. The static
 * underscore-prefixed methods below are those event subs, and they reach the live screen only
 * through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing. The next onCreate finishes it,
     * so only one main instance stays alive, and the weak reference still lets the old activity be
     * collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Instance that is resumed or being created. onPause clears it unless dontPause is set, so
     * static subs that read mostCurrent must run while this activity is in front.
     */
    public static main mostCurrent;
	    
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    /**
     * Guard that makes initializeProcessGlobals run each module's process globals only once per
     * process, however many times the activity is recreated.
     */
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Set once the first layout pass has given the root view a non-zero width. WaitForLayout stops
	 * polling when it sees this flag.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create of the process; it is passed to the event as its
	 * firsttime argument, then cleared.
	 */
	static boolean isFirst = true;
	/**
	 * Cache of the XOR keys used by xorDecode. Slots 0 to 2 are filled on the first call and
	 * reused; slot 3 is rewritten on every call.
	 */
	private static byte[][] xorKeys;
	/**
	 * Query string of the folder shown last, for example "folderid=123". It equals _pathresponse
	 * only at the root, which the back key uses to choose between going up a level and exiting.
	 */
	public static String _lastfolderquery = "";
	public static String _passwordsuffix = "";
	/**
	 * Set just before the download activity starts. The next activity_resume sees it, clears it
	 * and reloads _lastfolderquery, so a finished download shows with its local icon.
	 */
	public static boolean _downloadpending;
	/**
	 * Interval timer of 1500 ms started by the first back press at the root. Its tick resets
	 * _exitpresscount, so a second press must come within that window to exit.
	 */
	public static Timer _exittimer;
	public static byte _exitpresscount;
	public static String _passwordseparator = "";
	/**
	 * Fifteen-slot array sent to the SOAP service by _buildinfoxml. Slots written here: 0 product
	 * code, 1 local IP or "False", 2 the last activation line, 3 user name, 4 root path, 5
	 * "False", 6 "True", 7 version name, 14 digest.
	 */
	public static String[] _infoarray;
	/**
	 * Product code. It is "Demo" until a valid activation file is read. Characters 3 to 5 give the
	 * download allowance, and the last two characters give the highest item level the user may
	 * open.
	 */
	public static String _productcode = "";
	public static String _devicecode = "";
	public static String _username = "";
	/**
	 * Remaining download allowance in whole megabytes, worked out in activity_create. Item clicks
	 * compare it with the item size before asking for a download link.
	 */
	public static long _bandwithleft;
	public static String _responsebody = "";
	public static String _parsedfield = "";
	/**
	 * Auth token taken from the cloud API's userinfo reply. It is put into every listfolder and
	 * getfilelink URL.
	 */
	public static String _authtoken = "";
	/**
	 * Folder query of the library root as returned by the SOAP "path" method. An empty value makes
	 * the root click and the filter fall back to offline mode.
	 */
	public static String _pathresponse = "";
	/**
	 * Title of the folder opened last. When it is non-empty, listfolder shows it with the item
	 * count; the root click clears it.
	 */
	public static String _foldertitle = "";
	public Common __c = null;
	/**
	 * Names of the files in the internal BahavarDatabase folder. Listings compare item names with
	 * it to decide whether a file is already local.
	 */
	public List _localfiles = null;
	public List _databaselisting = null;
	public fileprovider _fileprovider = null;
	public ListViewWrapper _tv = null;
	public PanelWrapper _pnl = null;
	public LabelWrapper _lblentercentlib = null;
	public EditTextWrapper _etlistfilter = null;
	public ImageViewWrapper _share = null;
	public PanelWrapper _pnltop = null;
	public webuttils _webuttils = null;
	public dnld _dnldactivity = null;
	public httputils3service3 _httputils3service3 = null;
	public downloadservice3 _downloadservice3 = null;
	public httputils2service _httputils2service = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the layout poll starts, because WaitForLayout and afterFirstLayout
        // both act only on mostCurrent.
        mostCurrent = this;
		// The process-wide BA is built once, when the first activity of the process is created. A
		// later onCreate reuses it and instead finishes any instance left in previousOne.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "www.BMLib.ir.BahavarMedicineLibrary", "www.BMLib.ir.BahavarMedicineLibrary.main");
			processBA.loadHtSubs(getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout has raised activity_create and
        // resumes it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // The process drops its link to the old activity BA here; afterFirstLayout links the new
        // one once the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted with a 5 ms delay only when the starter helper returns true;
        // wl is also passed to the helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once. A stale post does nothing, because
	 * afterFirstLayout is already set or mostCurrent is null.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copying the measured height and width into the layout params fixes the root size
			// before the event subs start adding views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA on the sized layout, runs the globals, then raises activity_create
	 * and, if this is still the current instance, activity_resume. Returning early when another
	 * instance has become current keeps events from reaching a screen that is being replaced.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "www.BMLib.ir.BahavarMedicineLibrary", "www.BMLib.ir.BahavarMedicineLibrary.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered afresh.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity through the SHELL and CREATE
        // events before the regular globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "www.BMLib.ir.BahavarMedicineLibrary.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must run before the activity globals: _globals reads state such as the
        // version name and creates the view wrappers that activity_create then uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code, so the instance is checked again before it is marked as
		// resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so the menu is
        // rebuilt from the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Collects menu items added during activity_create. onCreateOptionsMenu turns them into real
	 * menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when a handler for activity_actionbarhomeclick exists.
	 * Then, unless a hook consumes the call, it adds every collected item. It returns false when
	 * no items were added, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // On API 11 and later, items marked addToBar are asked through reflection to show in
            // the action bar; a reflection failure only prints a stack trace.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Click events are raised as the lower-cased event name plus "_click", with the item
			// title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only a click with this id goes to activity_actionbarhomeclick and is consumed; every other
    // item goes to the base class.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a platform menu click into the B4A event named at construction and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Whether the keypress and keyup subs exist is looked up once, on the first key event, and
     * cached for later events.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Gives the hook first refusal, then lets activity_keypress decide. If that sub does not
	 * exist, or it returns false for a key other than back, the base class handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled on a later message-loop turn and
			// reported as consumed at once. Whether the activity finishes is decided when the
			// posted runnable runs.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either posted (kc) or called directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub consumed the key. False for the back key
			// finishes the activity; false for any other key returns false, so onKeyDown hands
			// that key to the base class.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
		/**
		 * Follows the same consume rule as the keypress path, but a false result for back has no
		 * effect here.
		 */
		@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent, so later getIntent calls see the latest one instead of the launch
	 * intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Ignored before the first layout (_activity still null) and for an instance that is no longer
     * current. Otherwise it dismisses open message boxes, raises activity_pause with whether the
     * activity is finishing, and records this instance in previousOne unless it is finishing.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // static subs stop touching this activity's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * During create activityBA is still null, and afterFirstLayout raises activity_resume itself.
     * On later resumes a ResumeMessage is posted, so the event comes after the platform callback
     * has returned.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak link to the activity that posted it. Resume is raised only if that
     * activity is still mostCurrent when the message runs, so a quick pause-then-resume of another
     * instance cannot resume the wrong one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     /**
      * The result goes to processBA first, which delivers it to whatever started the activity for
      * a result; the hook sees only the two codes.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per requested permission, pairing each name with
     * whether its grant code is 0, the platform's granted value.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True while this activity or the download activity has a live current instance.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | false | dnld.mostCurrent != null;
}

/**
 * Starts the create state machine with no parent instance; it runs until the first WaitFor and
 * carries on when each job finishes.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Start-up sequence as a state machine. It loads the layout, checks the activation file, works out
 * the allowance, then runs a chain of HTTP jobs: a SOAP call, a possible update download, a
 * digest, a second SOAP call, userinfo for the auth token, and the SOAP "path" call. The last step
 * lists the root folder. Each WaitFor returns out of resume; states 104 to 109 then receive the
 * finished job and jump back into the chain.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
File.TextReaderWrapper _cfgreader = null;
String _readcode = "";
String _readcode2 = "";
long _fsize = 0L;
int _i = 0;
String _webservice = "";
String _method = "";
Map _mapparam = null;
httpjob _j = null;
String _ip = "";
SocketWrapper.ServerSocketWrapper _server = null;
File.OutputStreamWrapper _out = null;
IntentWrapper _ii = null;
String _param = "";
/**
 * step and limit drive the loop over the database folder (states 102 and 103) that adds up file
 * sizes.
 */
int step;
int limit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs the case for the current state. An exception jumps to catchState when one is
    // set, acting as that region's catch block; with catchState 0 it is rethrown to the caller.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
main.mostCurrent._activity.LoadLayout("main_layout",main.mostCurrent.activityBA);
// The exit timer is created here with the 1500 ms interval and the tmExit event prefix, so its
// ticks reach _tmexit_tick.
main._exittimer.Initialize(main.processBA,"tmExit",1500L);
main.mostCurrent._fileprovider._initialize(main.processBA);
main.mostCurrent._lblentercentlib.setColor(Colors.Black);
main.mostCurrent._etlistfilter.setColor(Colors.Black);
main.mostCurrent._pnltop.setColor(Colors.Black);
main.mostCurrent._share.setBitmap(Common.LoadBitmap(File.getDirAssets(),"share.png").getObject());
break;

// States 3 to 7 form a protected region whose handler is state 9: creating the database folder may
// fail, and that failure is reported without stopping start-up.
case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
break;

case 4:
this.state = 7;
// The internal BahavarDatabase folder holds downloaded library files and the update package; it is
// created on first run.
if (Common.Not(File.IsDirectory(File.getDirInternal(),"BahavarDatabase"))) {
this.state = 6;
}
break;

case 6:
this.state = 7;
File.MakeDir(File.getDirInternal(),"BahavarDatabase");
break;

case 7:
this.state = 10;
break;

// Reached only when making the folder threw. The user is told memory is not accessible, and
// start-up continues at state 10.
case 9:
this.state = 10;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Not Access to Memory..."),BA.ObjectToCharSequence("Error"),main.processBA);
break;

// States 12 to 38 read the activation file under handler 40. Any read or parse failure shows the
// reinstall message and carries on to the network steps instead of exiting.
case 10:
this.state = 41;
this.catchState = 0;
this.catchState = 40;
this.state = 12;
break;

case 12:
this.state = 13;
this.catchState = 40;
break;

case 13:
this.state = 38;
// Without an activation file the code stays "Demo" and this whole block is skipped.
if (File.Exists(File.getDirInternal(),"activecode.txt")) {
this.state = 15;
}
break;

case 15:
this.state = 16;
_cfgreader = new File.TextReaderWrapper();
// The file's five lines are read in the order the registration writes them: product code,
// activation code, device code, user name and the product code as typed.
_cfgreader.Initialize(File.OpenInput(File.getDirInternal(),"activecode.txt").getObject());
_readcode = "";
_readcode2 = "";
main._productcode = _cfgreader.ReadLine();
_readcode = _cfgreader.ReadLine();
main._devicecode = _cfgreader.ReadLine();
main._username = _cfgreader.ReadLine();
_readcode2 = _cfgreader.ReadLine();
_cfgreader.Close();
// MsgboxAsync does not wait, so the checks below run while the welcome message is still on screen.
Common.MsgboxAsync(BA.ObjectToCharSequence("\nUSER : "+main._username+""+main._devicecode+"\n\nVERSION : "+B4AApplication.getVersionName()+""),BA.ObjectToCharSequence("Wellcome to Sample Reading Room"),main.processBA);
break;

case 16:
this.state = 21;
// The stored code must equal the code rebuilt from this device: scramblekey of the device id plus
// the fixed suffix, with the product code appended, then _makeactivationcode. A file copied from
// another device or edited fails here.
if (Common.Not(_readcode.equals(main._makeactivationcode(main._scramblekey(main._getdeviceid()+"123456")+main._productcode)))) {
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
// A mismatched file is deleted before the application exits, so the next launch starts
// unactivated.
File.Delete(File.getDirInternal(),"activecode.txt");
Common.MsgboxAsync(BA.ObjectToCharSequence("Please Reinstall application"),BA.ObjectToCharSequence("Activated File Error"),main.processBA);
Common.ExitApplication();
break;

case 20:
this.state = 21;
// The activity tag is one part of the password extra sent to the reader; here it is set only when
// the activation check passes.
main.mostCurrent._activity.setTag("");
break;

case 21:
this.state = 22;
// Slots 0, 2 and 3 are filled from the activation file. Slots 5 and 6 get fixed flag strings.
main._infoarray[0] = main._productcode;
main._infoarray[2] = _readcode2;
main._infoarray[3] = main._username;
main._infoarray[5] = "False";
main._infoarray[6] = "True";
break;

case 22:
this.state = 37;
this.catchState = 36;
this.state = 24;
break;

case 24:
this.state = 25;
this.catchState = 36;
// States 24 to 34 have their own handler, state 36. A failure while measuring local files gives a
// bandwidth error message, but the activation result stands.
main._bandwithleft = 0L;
main.mostCurrent._databaselisting.Initialize();
main.mostCurrent._databaselisting.Clear();
// The listing replaces the list object set up just before, so _databaselisting holds the file
// names in the database folder.
main.mostCurrent._databaselisting = File.ListFiles(File.getDirInternal()+"/BahavarDatabase");
_fsize = 0L;
break;

case 25:
this.state = 28;
step = 1;
// limit is size minus one and the test is i <= limit, so with three files the loop visits i = 0, 1
// and 2 and then leaves at state 28.
limit = main.mostCurrent._databaselisting.getSize()-1;
_i = 0;
this.state = 102;
break;

case 27:
this.state = 103;
// File.Size is taken per name in the folder and added up as bytes before the conversion at state
// 28.
_fsize = _fsize+File.Size(File.getDirInternal()+"/BahavarDatabase",BA.ObjectToString(main.mostCurrent._databaselisting.Get(_i)));
break;

case 28:
this.state = 29;
// total size in MB, remaining allowance derived from digits 3..5 of the product code
_fsize = (long) (_fsize/1.048576E06);
main._bandwithleft = (long) (Double.parseDouble(main._productcode.substring(3,6))*1024.0-_fsize);
break;

case 29:
this.state = 34;
// Example: product code "12305000000" gives "050", so 50 × 1024 = 51200 MB; with 314572800 bytes
// stored locally (300 MB) the allowance is 51200 − 300 = 50900. A negative result stops the
// application.
if (main._bandwithleft<0L) {
this.state = 31;
}else {
this.state = 33;
}
break;

case 31:
this.state = 34;
// The product code is blanked before exiting, so nothing later in this run reads the over-limit
// code.
Common.MsgboxAsync(BA.ObjectToCharSequence("You are running over size application"),BA.ObjectToCharSequence("Bandwith Error"),main.processBA);
main._productcode = "";
Common.ExitApplication();
break;

case 33:
this.state = 34;
// The share view's tag is another part of the reader password extra; it is set here and in both
// error handlers of the activation block.
main.mostCurrent._share.setTag("");
break;

case 34:
this.state = 37;
break;

// Handler for a size failure. catchState goes back to 40 because the code is still inside the
// outer activation region.
case 36:
this.state = 37;
this.catchState = 40;
main.mostCurrent._share.setTag("");
Common.MsgboxAsync(BA.ObjectToCharSequence("Calculate Bandwith Error"),BA.ObjectToCharSequence("Error"),main.processBA);
break;

case 37:
this.state = 38;
this.catchState = 40;
break;

case 38:
this.state = 41;
break;

// Handler for the whole activation block. It tells the user to reinstall but does not exit;
// start-up continues with the network steps.
case 40:
this.state = 41;
this.catchState = 0;
main.mostCurrent._share.setTag("");
Common.MsgboxAsync(BA.ObjectToCharSequence("Please Reinstall application"),BA.ObjectToCharSequence("Activated File Error"),main.processBA);
break;

case 41:
this.state = 42;
this.catchState = 0;
// This progress dialog stays up through the network chain and is not closed on the way to
// _listfolder.
Common.ProgressDialogShow2(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait..."),false);
break;

case 42:
this.state = 101;
this.catchState = 100;
this.state = 44;
break;

case 44:
this.state = 45;
this.catchState = 100;
// States 44 to 98 make up the network region with handler 100. Any exception there shows a server
// error, switches to offline mode and then still falls through to state 101.
_webservice = "https://webservice.example/service1.asmx";
_method = "";
_mapparam = new Map();
_mapparam.Initialize();
// The SOAP body carries all fifteen info slots, so the slots filled above must be set before this
// call.
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
break;

case 45:
this.state = 50;
// A code still "Demo" at this point (no activation file) is replaced by a code built around the
// method name's length. Otherwise the list view's tag is set, and it too becomes part of the
// reader password.
if (main._productcode.equals("Demo")) {
this.state = 47;
}else {
this.state = 49;
}
break;

case 47:
this.state = 50;
main._productcode = ""+BA.NumberToString(_method.length()-2)+"0"+BA.NumberToString(_method.length()-1)+" Live Library "+BA.NumberToString(_method.length()-2)+BA.NumberToString(_method.length()-2);
break;

case 49:
this.state = 50;
main.mostCurrent._tv.setTag("");
break;

case 50:
this.state = 51;
// WaitFor returns out of resume at once. When the job ends, the runtime calls resume again with
// the job in result[0], and state 104 picks it up.
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 104;
return;

case 51:
this.state = 56;
// A failed first call means no connection. The job is released, offline mode lists the local
// files, and the sub returns without reaching state 101.
if (_j._success) {
this.state = 53;
}else {
this.state = 55;
}
break;

case 53:
this.state = 56;
main._responsebody = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 55:
this.state = 56;
Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection Detect, Now application run in offline mode"),BA.ObjectToCharSequence("Internet Connection Error"),main.processBA);
_j._release();
main._offline_mode();
return;

case 56:
this.state = 57;
_j._release();
_ip = "";
break;

case 57:
this.state = 74;
this.catchState = 73;
this.state = 59;
break;

case 59:
this.state = 60;
this.catchState = 73;
// A server socket on port 0 is opened only to read the device's mobile and Wi-Fi addresses for
// slot 1; failures here are caught by handler 73, which stores "False".
_server = new SocketWrapper.ServerSocketWrapper();
_server.Initialize(main.processBA,0,"");
Common.LogImpl("","mobile data state: "+Phone.GetDataState()+" wifi_on: "+Phone.GetSettings("wifi_on")+" server ip: "+_server.GetMyIP()+""+_server.GetMyWifiIP(),0);
break;

case 60:
this.state = 65;
if (_server.GetMyIP().equals("")) {
this.state = 62;
}
break;

case 62:
this.state = 65;
_ip = "False";
break;

case 65:
this.state = 66;
break;

case 66:
this.state = 71;
// The device counts as offline when mobile data is not "CONNECTED" and there is no Wi-Fi address.
if (Common.Not(Phone.GetDataState().equalsIgnoreCase("CONNECTED")) && _server.GetMyWifiIP().equals("")) {
this.state = 68;
}
break;

case 68:
this.state = 71;
_ip = "False";
break;

case 71:
this.state = 74;
_ip = _server.GetMyIP();
break;

case 73:
this.state = 74;
this.catchState = 100;
_ip = "False";
break;

case 74:
this.state = 75;
this.catchState = 100;
main._infoarray[1] = _ip;
break;

case 75:
this.state = 82;
// A SOAP reply that starts with "http" is taken as the address of an application update, which is
// downloaded before the library is opened.
if (main._responsebody.toLowerCase().startsWith("http")) {
this.state = 77;
}
break;

case 77:
this.state = 78;
Common.ProgressDialogShow2(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Updating..."),false);
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
_j._download(main._responsebody);
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 105;
return;

case 78:
this.state = 81;
if (_j._success) {
this.state = 80;
}
break;

case 80:
this.state = 81;
// The downloaded package is written into the database folder, overwriting any earlier
// AndroidSetup.apk.
_out = File.OpenOutput(File.getDirInternal()+"/BahavarDatabase","AndroidSetup.apk",false);
File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
break;

case 81:
this.state = 82;
_j._release();
Common.ProgressDialogHide();
// Installation is offered only when the package passes _hassamesigner. The file is then copied to
// the file provider's shared folder, opened with the package-archive MIME type, and the
// application exits. A package that fails the check is deleted.
if (main._hassamesigner(File.Combine(File.getDirInternal()+"/BahavarDatabase","AndroidSetup.apk"))) {
_ii = new IntentWrapper();
File.Copy(File.getDirInternal()+"/BahavarDatabase","AndroidSetup.apk",main.mostCurrent._fileprovider._sharedfolder,"AndroidSetup.apk");
_ii.Initialize(_ii.ACTION_VIEW,"");
main.mostCurrent._fileprovider._setfileuriasintentdata(_ii,"AndroidSetup.apk");
_ii.SetType("application/vnd.android.package-archive");
Common.StartActivity(main.processBA,_ii.getObject());
Common.ExitApplication();
}else if (File.Exists(File.getDirInternal()+"/BahavarDatabase","AndroidSetup.apk")) {
File.Delete(File.getDirInternal()+"/BahavarDatabase","AndroidSetup.apk");
}
break;

case 82:
this.state = 83;
// The getdigest reply is JSON, and its "digest" field goes into slot 14 before the next SOAP call,
// so the service sees it.
_webservice = "https://api.pcloud.com/getdigest";
_param = "";
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,_param);
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 106;
return;

case 83:
this.state = 86;
if (_j._success) {
this.state = 85;
}
break;

case 85:
this.state = 86;
main._responsebody = _j._getstring();
break;

case 86:
this.state = 87;
_j._release();
main._parsedfield = webuttils._getjsonvalue(main.mostCurrent.activityBA,main._responsebody,"digest");
main._infoarray[14] = main._parsedfield;
_webservice = "https://webservice.example/service1.asmx";
_method = "";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 107;
return;

case 87:
this.state = 90;
if (_j._success) {
this.state = 89;
}
break;

case 89:
this.state = 90;
main._responsebody = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 90:
this.state = 91;
_j._release();
main._parsedfield = main._responsebody;
// The SOAP reply from the previous step is sent as the body of the userinfo request, whose "auth"
// field becomes _authtoken.
_webservice = "https://api.pcloud.com/userinfo?getauth=1&logout=1&";
_param = main._parsedfield;
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,_param);
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 108;
return;

case 91:
this.state = 94;
if (_j._success) {
this.state = 93;
}
break;

case 93:
this.state = 94;
main._responsebody = _j._getstring();
break;

case 94:
this.state = 95;
_j._release();
main._parsedfield = webuttils._getjsonvalue(main.mostCurrent.activityBA,main._responsebody,"auth");
main._authtoken = main._parsedfield;
_webservice = "https://webservice.example/service1.asmx";
// The "path" method returns the root folder query. It is kept in _pathresponse and slot 4, and the
// final step lists it.
_method = "path";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 109;
return;

case 95:
this.state = 98;
if (_j._success) {
this.state = 97;
}
break;

case 97:
this.state = 98;
main._responsebody = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 98:
this.state = 101;
_j._release();
main._pathresponse = main._responsebody;
main._infoarray[4] = main._pathresponse;
break;

// Handler for the network region. It shows the error and switches to offline mode, then state 101
// still calls _listfolder with whatever _pathresponse holds.
case 100:
this.state = 101;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Error Connect to Server, please Try Agin"),BA.ObjectToCharSequence("Server Error"),main.processBA);
main._offline_mode();
break;

case 101:
this.state = -1;
this.catchState = 0;
main._listfolder(main._pathresponse);
break;

// Loop test shared by the size loop. step is 1, so only the first half of the condition applies.
case 102:
this.state = 28;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) {
this.state = 27;
}
break;

case 103:
this.state = 102;
_i = _i + 0 + step;
break;

// States 104 to 109 are the resume points for the six WaitFor calls. Each one stores the finished
// job and jumps to the state that checks _success.
case 104:
this.state = 51;
_j = (httpjob) result[0];
break;

case 105:
this.state = 78;
_j = (httpjob) result[0];
break;

case 106:
this.state = 83;
_j = (httpjob) result[0];
break;

case 107:
this.state = 87;
_j = (httpjob) result[0];
break;

case 108:
this.state = 91;
_j = (httpjob) result[0];
break;

case 109:
this.state = 95;
_j = (httpjob) result[0];
break;

default:
break;
        }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Back at the root (_lastfolderquery equal to _pathresponse) needs two presses within the timer
 * window to exit. The first press sets the count to 1, shows a toast and starts the timer. Back
 * anywhere else returns to the root list. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
 if (_lastfolderquery.equals(_pathresponse)) { 
  if (_exitpresscount==1) { 
  Common.ExitApplication();
  }else if (_exitpresscount==0) { 
  _exitpresscount = (byte) (_exitpresscount+1);
  Common.ToastMessageShow(BA.ObjectToCharSequence("Press back button again for exit"),false);
  _exittimer.setEnabled(true);
  return true;
  };
  // Reached only after the second press has called ExitApplication. Returning false for back makes
  // HandleKeyDelayed finish the activity as well.
  return false;
 };
 _lblentercentlib_click();
 return true;
};
return false;
}
/**
 * Reloads the last folder only when a root path and a last query both exist and a download was
 * pending, that is, on return from the download activity. Any failure switches to offline mode
 * with a toast.
 */
public static String  _activity_resume() throws Exception{
try { 
if (Common.Not((_pathresponse.equals("") || _lastfolderquery.equals("") || !_downloadpending))) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Sample Reading Room"));
_downloadpending = false;
// Setting the hint to "Return" before clearing the text makes _etlistfilter_textchanged ignore the
// change, so clearing does not start a reload; the real hint is put back afterwards.
mostCurrent._etlistfilter.setHint("Return");
mostCurrent._etlistfilter.setText(BA.ObjectToCharSequence(""));
mostCurrent._etlistfilter.setHint("Search List...");
_listfolder(_lastfolderquery);
 };
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.ToastMessageShow(BA.ObjectToCharSequence("Resume to offline mode..."),false);
_offline_mode();
 };
return "";
}
/**
 * Starts a folder listing for a query such as "folderid=123". The sub returns at its first WaitFor
 * and fills the list when the job ends.
 */
public static void  _listfolder(String _folderquery) throws Exception{
ResumableSub_listfolder rsub = new ResumableSub_listfolder(null,_folderquery);
rsub.resume(processBA, null);
}
/**
 * Lists one cloud folder. It clears and re-adds the list view, requests listfolder with the auth
 * token, and turns each entry in metadata.contents into a _listtype. It then lays out the rows
 * based on the first entry and adds one row per item with an icon for its state. Any failure,
 * including a reply that is not the expected JSON, switches to offline mode.
 */
public static class ResumableSub_listfolder extends BA.ResumableSub {
public ResumableSub_listfolder(main parent,String _folderquery) {
this.parent = parent;
this._folderquery = _folderquery;
}
main parent;
String _folderquery;
String _webservice = "";
String _param = "";
httpjob _j = null;
List _sortlist = null;
JSONParser _parser = null;
Map _root = null;
Map _metadata = null;
List _contents = null;
Map _colcontents = null;
String _isfolder = "";
String _name = "";
String _size = "";
_listtype _listobject = null;
String _id = "";
_listtype _items = null;
double _sizemb = 0;
BA.IterableList groupContents;
int indexContents;
int groupLenContents;
BA.IterableList groupItems;
int indexItems;
int groupLenItems;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 53;
this.catchState = 52;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 52;
main.mostCurrent._tv.Clear();
// The list view is removed and added again to fill the panel (0, 0, -1, -1), so its size follows
// the panel before rows are added.
main.mostCurrent._tv.RemoveView();
main.mostCurrent._pnl.AddView(main.mostCurrent._tv.getObject(),0,0,-1,-1);
main.mostCurrent._etlistfilter.setHint("Return");
main.mostCurrent._etlistfilter.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._etlistfilter.setHint("Search List...");
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."));
_webservice = "https://api.pcloud.com/listfolder?auth="+main._authtoken+"&"+_folderquery;
_param = "";
// The query is stored before the request, so back-key handling and later reloads use it even if
// this listing fails.
main._lastfolderquery = _folderquery;
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,_param);
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 54;
return;

case 4:
this.state = 7;
if (_j._success) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
main._responsebody = _j._getstring();
break;

case 7:
this.state = 8;
_j._release();
_sortlist = new List();
_sortlist.Initialize();
_parser = new JSONParser();
_parser.Initialize(main._responsebody);
_root = _parser.NextObject();
// The reply is expected to be an object whose metadata.contents is a list of entry maps; a missing
// key makes the wrapper conversion fail into handler 52.
_metadata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_root.Get("metadata")));
_contents = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_metadata.Get("contents")));
break;

case 8:
this.state = 17;
groupContents = _contents;
indexContents = 0;
groupLenContents = groupContents.getSize();
this.state = 55;
break;

case 10:
this.state = 11;
_isfolder = BA.ObjectToString(_colcontents.Get("isfolder"));
_name = BA.ObjectToString(_colcontents.Get("name"));
_size = BA.ObjectToString(_colcontents.Get("size"));
_listobject = new _listtype();
_id = "";
break;

case 11:
this.state = 16;
// isfolder is compared as text with the string form of true, so entries are folders exactly when
// that field prints as "true".
if ((_isfolder).equals(BA.ObjectToString(true))) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
// Folders keep their folderid and an empty size; the empty size is how every later step tells a
// folder from a file.
_id = BA.ObjectToString(_colcontents.Get("folderid"));
_listobject.name = _name;
_listobject.id = _id;
_listobject.size = "";
_sortlist.Add(_listobject);
break;

case 15:
this.state = 16;
_id = BA.ObjectToString(_colcontents.Get("fileid"));
// An empty target (the hidden one is empty here) replaces nothing, rather than inserting between characters.
_listobject.name = "".isEmpty() ? _name : _name.replace("",".pdf");
_listobject.id = _id;
_listobject.size = _size;
_sortlist.Add(_listobject);
break;

case 16:
this.state = 56;
break;

case 17:
this.state = 23;
if (_sortlist.getSize()>0) { 
this.state = 18;
_listobject = (_listtype) _sortlist.Get(0);
 };
break;

case 18:
this.state = 23;
if ((_listobject.size).equals("")) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
main.mostCurrent._tv.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(44));
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setHeight(Common.DipToCurrent(44));
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setWidth(main.mostCurrent._tv.getWidth());
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setTextSize(20.0F);
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setSingleLine(true);
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setGravity(Gravity.CENTER_VERTICAL);
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setHeight(Common.DipToCurrent(0));
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setVisible(false);
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setTop(Common.DipToCurrent(3));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(35));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(35));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_VERTICAL);
break;

case 22:
this.state = 23;
// Sorting happens only on this branch, so a folder whose first entry is a folder keeps the
// server's order.
_sortlist.SortType("name",false);
main.mostCurrent._tv.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(64));
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setHeight(Common.DipToCurrent(64));
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setWidth(Common.PerXToCurrent(82.0F,main.mostCurrent.activityBA));
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setTextSize(15.0F);
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setSingleLine(false);
main.mostCurrent._tv.getTwoLinesAndBitmap().Label.setGravity(Gravity.CENTER_VERTICAL);
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setHeight(Common.DipToCurrent(20));
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setWidth(Common.PerXToCurrent(81.0F,main.mostCurrent.activityBA));
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setTextSize(12.0F);
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setTop(Common.DipToCurrent(44));
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setVisible(true);
main.mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setGravity(Bit.Or(Gravity.RIGHT,Gravity.BOTTOM));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setTop(Common.DipToCurrent(10));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(40));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(40));
main.mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_VERTICAL);
break;

case 23:
this.state = 24;
// The local listing is read again on every call, so files downloaded or deleted since the last
// listing show with the right icon.
main.mostCurrent._localfiles.Initialize();
main.mostCurrent._localfiles.Clear();
main.mostCurrent._localfiles = File.ListFiles(File.getDirInternal()+"/BahavarDatabase");
break;

case 24:
this.state = 45;
groupItems = _sortlist;
indexItems = 0;
groupLenItems = groupItems.getSize();
this.state = 57;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 44;
if ((_items.size).equals("")) { 
this.state = 29;
}else {
this.state = 31;
}
break;

case 29:
this.state = 44;
main.mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name),BA.ObjectToCharSequence(""),Common.LoadBitmapSample(File.getDirAssets(),"yellow.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 43;
// The two characters after the last ';' in a file name give its level. Example: "Atlas;051234.pdf"
// has level 5; with a product code ending "07" (7) it is shown as available, while level 8 would
// be shown with the new icon as locked.
if (Double.parseDouble(_items.name.substring(_items.name.lastIndexOf(";")+1,_items.name.lastIndexOf(";")+3))>Double.parseDouble(main._lastchars(main._productcode,2))) { 
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 43;
// Size is shown in megabytes to one decimal: 5242880 bytes / 1048576 = 5.0.
_sizemb = Common.Round2(Double.parseDouble(_items.size)/1.048576E06,1);
main.mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name.substring(0,_items.name.indexOf(";"))),BA.ObjectToCharSequence(BA.NumberToString(_sizemb)+""),Common.LoadBitmapSample(File.getDirAssets(),"new.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
break;

case 36:
this.state = 37;
_sizemb = Common.Round2(Double.parseDouble(_items.size)/1.048576E06,1);
break;

case 37:
this.state = 42;
// A gray icon means the file is not yet in the database folder and a blue one means it is local;
// the label is the name up to the first ';'.
if (main.mostCurrent._localfiles.IndexOf(_items.name)==-1) { 
this.state = 39;
}else {
this.state = 41;
}
break;

case 39:
this.state = 42;
main.mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name.substring(0,_items.name.indexOf(";"))),BA.ObjectToCharSequence(BA.NumberToString(_sizemb)+""),Common.LoadBitmapSample(File.getDirAssets(),"gray.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
break;

case 41:
this.state = 42;
main.mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name.substring(0,_items.name.indexOf(";"))),BA.ObjectToCharSequence(BA.NumberToString(_sizemb)+""),Common.LoadBitmapSample(File.getDirAssets(),"blue.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 58;
break;

case 45:
this.state = 50;
// The title with the item count appears only after a folder has been opened from the list, because
// the root click clears _foldertitle.
if (Common.Not((main._foldertitle).equals(""))) { 
this.state = 47;
}
break;

case 47:
this.state = 50;
main.mostCurrent._activity.setTitle(BA.ObjectToCharSequence(main._foldertitle+" ( "+BA.NumberToString(main.mostCurrent._tv.getSize())+" ) items"));
break;

case 50:
this.state = 53;
Common.ProgressDialogHide();
break;

// Handler for the whole listing. It closes the progress dialog and shows the local files instead.
case 52:
this.state = 53;
this.catchState = 0;
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Switching to offline mode..."),true);
main._offline_mode();
break;

case 53:
this.state = -1;
this.catchState = 0;
break;

case 54:
this.state = 4;
_j = (httpjob) result[0];
break;

case 55:
this.state = 17;
if (indexContents < groupLenContents) {
this.state = 10;
_colcontents = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(groupContents.Get(indexContents)));
}
break;

case 56:
this.state = 55;
indexContents++;
break;

case 57:
this.state = 45;
if (indexItems < groupLenItems) {
this.state = 26;
_items = (_listtype) groupItems.Get(indexItems);
}
break;

case 58:
this.state = 57;
indexItems++;
break;

default:
break;
        }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Maps a registration reply to a fatal message: "" (index 0), "Error", "Valid code" and "Twice"
 * each show a message and exit. Any other reply matches no case and returns quietly, so callers
 * treat it as success.
 */
public static String  _handleregisterresult(String _response) throws Exception{
switch (BA.switchObjectToInt(_response,"","Error","Valid code","Twice")) {
case 0: {
Common.MsgboxAsync(BA.ObjectToCharSequence("Server Return Null"),BA.ObjectToCharSequence("Registering Error"),processBA);
Common.ExitApplication();
 break; }
case 1: {
Common.MsgboxAsync(BA.ObjectToCharSequence("Server Return Error"),BA.ObjectToCharSequence("Registering Error"),processBA);
Common.ExitApplication();
 break; }
case 2: {
Common.MsgboxAsync(BA.ObjectToCharSequence("Your Product Code is Not Valid, Please check it and Try Again"),BA.ObjectToCharSequence("Registering Error"),processBA);
Common.ExitApplication();
 break; }
case 3: {
Common.MsgboxAsync(BA.ObjectToCharSequence("Your Product Code Has Used for Two Systems"),BA.ObjectToCharSequence("Registering Error"),processBA);
Common.ExitApplication();
 break; }
}
;
return "";
}
/**
 * Ignores changes made while the hint is "Return". When the text gets shorter it reloads the
 * current folder (or the offline list). It then removes every row whose name, lower-cased up to
 * the first ';', does not contain the new text. Failures are only logged.
 */
public static String  _etlistfilter_textchanged(String _old,String _new) throws Exception{
try { 
if ((mostCurrent._etlistfilter.getHint()).equals("Return")) { 
return "";};
if (_new.length()<_old.length()) { 
if ((_pathresponse).equals("")) { 
_offline_mode();
 }else {
mostCurrent._etlistfilter.setHint("Return");
mostCurrent._etlistfilter.setText(BA.ObjectToCharSequence(""));
mostCurrent._etlistfilter.setHint("Search List...");
_listfolder(_lastfolderquery);
 };
 };
try {
final int limit = mostCurrent._tv.getSize()-1;
// The loop index is stepped back after each RemoveAt, so the row that moves into the freed slot is
// checked too. The upper bound was fixed before the loop, so later indexes past the shrunken list
// end the loop in the inner catch.
for (int _j = 0; _j <= limit; _j++) {
_listtype _lt = (_listtype) mostCurrent._tv.GetItem(_j);
if ((_lt.name.toLowerCase().substring(0,_lt.name.indexOf(";"))).indexOf(_new.toLowerCase())==-1) { 
mostCurrent._tv.RemoveAt(_j);
_j = _j-1;
 };
 }
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("","Error",0);
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("","Error",0);
 };
return "";
}
/**
 * Gives the id that activation codes are bound to. On API levels below 9 it keeps a random number
 * in a file in the internal folder and creates it on first use; later levels read Build.SERIAL.
 * Any failure returns "Error".
 */
public static String  _getdeviceid() throws Exception{
try { 
Reflection _reflection = new Reflection();
if ((int) BA.ObjectToNumber(_reflection.GetStaticField("android.os.Build$VERSION","SDK_INT"))<9) { 
 if (File.Exists(File.getDirInternal(),"")) { 
 return File.ReadString(File.getDirInternal(),"");
 };
 // The random id is drawn from 268435456 up to Integer.MAX_VALUE and saved, so the same device
 // keeps the same id across runs.
 int _id = Common.Rnd(268435456,Integer.MAX_VALUE);
 File.WriteString(File.getDirInternal(),"",BA.NumberToString(_id));
 return BA.NumberToString(_id);
 };
return BA.ObjectToString(_reflection.GetStaticField("android.os.Build","SERIAL"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return "Error";
 }
}
/**
 * Wraps each of the fifteen slots in a string element, in order: slots "a" and "b" start the
 * result as "<string>a</string><string>b</string>". A null slot is written as "null".
 */
public static String  _buildinfoxml() throws Exception{
String _res = "";
for (int _i = 0; _i <= 14; _i++) {
_res = _res+"<string>"+_infoarray[_i]+"</string>";
 }
return _res;
}
/**
 * Resets the activity-level state for a new create. The product code goes back to "Demo", the
 * local file lists are emptied, and new view wrappers are made for the layout to fill.
 */
public static String  _globals() throws Exception{
_authtoken = "";
_pathresponse = "";
_lastfolderquery = "";
_parsedfield = "";
_responsebody = "";
_username = "";
_devicecode = "";
_foldertitle = "";
_productcode = "Demo";
mostCurrent._localfiles = new List();
mostCurrent._databaselisting = new List();
_bandwithleft = 0L;
// Slot 7 is the only one preset to real data (the version name); the others hold placeholders
// until start-up fills them.
_infoarray = new String[]{"0","1","2","3","4","5","6",B4AApplication.getVersionName(),"8","9","","11","12","13","14"};
mostCurrent._fileprovider = new fileprovider();
mostCurrent._tv = new ListViewWrapper();
mostCurrent._pnl = new PanelWrapper();
mostCurrent._lblentercentlib = new LabelWrapper();
mostCurrent._etlistfilter = new EditTextWrapper();
mostCurrent._share = new ImageViewWrapper();
mostCurrent._pnltop = new PanelWrapper();
return "";
}
// Builds the activation code from a device/product string (folded character sums as octal groups).
public static String  _makeactivationcode(String _name) throws Exception{
// Any exception, for example from a character lookup on an empty piece, returns "Error" rather
// than a code.
try { 
// The pass count is fixed from the starting length: "ABCDEFGH" (length 8) gives m = 3, so three
// passes run, on "ABCDEFGH", "BCDEFG" and "CDEF".
double _m = _name.length()/2.0-1.0;
double _i = 1.0;
int _acc1 = 0;
int _acc2 = 0;
int _acc3 = 0;
int _acc4 = 0;
while (_i<=_m) {
int _n = _name.length();
long _j;
// Half length per pass: 8 gives 4 and 6 gives 3; for odd lengths it is rounded up when floor(n/2)
// is odd, so 7 gives 4 while 9 stays 4.
if (_n%2!=0 && Common.Round(Common.Floor(_n/2.0))%2L!=0L) { 
_j = Common.Round(Common.Floor(_n/2.0)+1.0);
 }else {
_j = Common.Round(Common.Floor(_n/2.0)+0.0);
 };
int _half = (int) _j;
// acc1 adds up the first characters of each pass (A, B, C gives 65 + 66 + 67 = 198 for the
// example). acc2 and acc3 feed each other, so their values depend on the order of these four
// lines.
_acc1 += Common.Asc(BA.ObjectToChar(_firstchars(_name,1)));
_acc2 = Common.Asc(BA.ObjectToChar(_lastchars(_name,1)))+_acc3;
_acc3 = Common.Asc(BA.ObjectToChar(_firstchars(_name,_half)))+_acc2;
_acc4 += Common.Asc(BA.ObjectToChar(_lastchars(_name,_half)));
// Taking the first n − 1 characters and then the last n − 2 of those drops one character from each
// end, so each pass works on a string two shorter.
String _head = _firstchars(_name,_n-1);
_n -= 2;
_name = _lastchars(_head,_n);
_i = _i+0.0+1.0;
 }
// Four octal groups joined with '-': the last or first four digits of each product are kept, and a
// group whose octal form is shorter than four digits is used whole.
String _temp = _lastchars(_octalstring(_acc1*_acc2+(_acc3+_acc4)*786*100),4);
int _cross = _acc2*_acc4;
return _temp+"-"+_firstchars(_octalstring((_acc1+_acc2)*5*100+_cross),4)+"-"+_lastchars(_octalstring(_acc1*_acc3+(_acc2+_acc4)*110*100),4)+"-"+_firstchars(_octalstring(_cross+(_acc3+_acc1)*14*100),4);
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
return "Error";
 }
}
// Key checked against the code embedded in a library file name.
public static String  _genfilekey(String _name) throws Exception{
try { 
// Right single quotation marks (8217) are turned into character 146 first, so names typed with
// either form of apostrophe give the same key.
_name = _name.replace(BA.ObjectToString(Character.valueOf(Common.Chr(8217))),BA.ObjectToString(Character.valueOf(Common.Chr(146))));
double _m = _name.length()/2.0-1.0;
double _i = 1.0;
int _acc1 = 0;
int _acc2 = 0;
int _acc3 = 0;
int _acc4 = 0;
while (_i<=_m) {
int _n = _name.length();
long _j;
if (_n%2!=0 && Common.Round(Common.Floor(_n/2.0))%2L!=0L) { 
_j = Common.Round(Common.Floor(_n/2.0)+1.0);
 }else {
_j = Common.Round(Common.Floor(_n/2.0)+0.0);
 };
int _half = (int) _j;
_acc1 += Common.Asc(BA.ObjectToChar(_firstchars(_name,1)));
_acc2 = Common.Asc(BA.ObjectToChar(_lastchars(_name,1)))+_acc3;
_acc3 = Common.Asc(BA.ObjectToChar(_firstchars(_name,_half)))+_acc2;
_acc4 += Common.Asc(BA.ObjectToChar(_lastchars(_name,_half)));
String _head = _firstchars(_name,_n-1);
_n -= 2;
_name = _lastchars(_head,_n);
_i = _i+0.0+1.0;
 }
// Same walk as _makeactivationcode, with other multipliers; item clicks compare only the first
// four characters of the result.
String _temp = _lastchars(_octalstring(_acc1*_acc2+(_acc3+_acc4)*101*100),4);
int _cross = _acc2*_acc4;
// The joined groups are trimmed before returning.
return (_temp+"-"+_firstchars(_octalstring((_acc1+_acc2)*303*100+_cross),4)+"-"+_lastchars(_octalstring(_acc1*_acc3+(_acc2+_acc4)*202*100),4)+"-"+_firstchars(_octalstring(_cross+(_acc3+_acc1)*404*100),4)).trim();
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);
return "Error";
 }
}
/**
 * Goes back to the library root and clears the folder title. With no root path known it lists the
 * local files instead.
 */
public static String  _lblentercentlib_click() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Sample Reading Room"));
_foldertitle = "";
mostCurrent._etlistfilter.setHint("Return");
mostCurrent._etlistfilter.setText(BA.ObjectToCharSequence(""));
mostCurrent._etlistfilter.setHint("Search List...");
if ((_pathresponse).equals("")) { 
_offline_mode();
 }else {
_listfolder(_pathresponse);
 };
return "";
}
/**
 * Asks for name, mobile number and email in turn. Show waits for each answer before getInput is
 * read. Any answer shorter than three characters returns "Error", and the registration asks again.
 */
public static String  _askuserinfo() throws Exception{
InputDialog _id = new InputDialog();
_id.setInputType(1);
_id.setInput("");
_id.setHint("Enter name and family!");
_id.setHintColor(Colors.ARGB(196,255,140,0));
_id.Show("Please input your name and family","Registering Dialog","","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
String _n = _id.getInput();
if (_n.length()<3) { 
return "Error";
 };
_id.setInputType(3);
_id.setInput("");
_id.setHint("Enter mobile number!");
_id.setHintColor(Colors.ARGB(196,255,140,0));
_id.Show("Please input your mobile number","Registering Dialog","","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
String _p = _id.getInput();
if (_p.length()<3) { 
return "Error";
 };
_id.setInputType(1);
_id.setInput("");
_id.setHint("Enter email address!");
_id.setHintColor(Colors.ARGB(196,255,140,0));
_id.Show("Please input your email address","Registering Dialog","","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
String _e = _id.getInput();
if (_e.length()<3) { 
return "Error";
 };
// The three answers are joined behind the markers "@ ", "$ " and "# ": name, phone and email.
return "@ "+(_n)+"$ "+(_p)+"# "+(_e);
}
/**
 * Octal text of an int, for example 8 gives "10"; "Error" if the conversion throws.
 */
public static String  _octalstring(int _value) throws Exception{
try { 
return Bit.ToOctalString(_value);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return "Error";
 }
}
/**
 * Lists the files in the database folder without any network call and marks the title as offline.
 * Only names with a ';' and a '.' after the first character are kept, sorted by name. Names ending
 * in "TMP" and items above the product code's level are left out; failures only close the dialog
 * and log.
 */
public static String  _offline_mode() throws Exception{
try { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Offline Mode > "));
mostCurrent._tv.Clear();
mostCurrent._tv.RemoveView();
mostCurrent._pnl.AddView(mostCurrent._tv.getObject(),0,0,-1,-1);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."));
List _sortlist = new List();
_sortlist.Initialize();
mostCurrent._localfiles.Initialize();
mostCurrent._localfiles.Clear();
mostCurrent._localfiles = File.ListFiles(File.getDirInternal()+"/BahavarDatabase");
BA.IterableList _files = mostCurrent._localfiles;
final int limit13 = _files.getSize();
for (int _i = 0; _i < limit13; _i++) {
String _filename = BA.ObjectToString(_files.Get(_i));
_listtype _items = new _listtype();
_items.name = _filename;
_items.id = "-1";
_items.size = "-1";
// Offline entries get "-1" as id and size, so they never count as folders; the size line stays
// hidden.
if (_filename.indexOf(";")>0 && _filename.indexOf(".")>0) { 
_sortlist.Add(_items);
 };
 }
_sortlist.SortType("name",false);
mostCurrent._tv.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(64));
mostCurrent._tv.getTwoLinesAndBitmap().Label.setHeight(Common.DipToCurrent(64));
mostCurrent._tv.getTwoLinesAndBitmap().Label.setWidth(Common.PerXToCurrent(82.0F,mostCurrent.activityBA));
mostCurrent._tv.getTwoLinesAndBitmap().Label.setTextSize(15.0F);
mostCurrent._tv.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent._tv.getTwoLinesAndBitmap().Label.setSingleLine(false);
mostCurrent._tv.getTwoLinesAndBitmap().Label.setGravity(Gravity.CENTER_VERTICAL);
mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setHeight(Common.DipToCurrent(0));
mostCurrent._tv.getTwoLinesAndBitmap().SecondLabel.setVisible(false);
mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setTop(Common.DipToCurrent(10));
mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(40));
mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(40));
mostCurrent._tv.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER_VERTICAL);
final int limit49 = _sortlist.getSize();
for (int _i = 0; _i < limit49; _i++) {
_listtype _items = (_listtype) _sortlist.Get(_i);
if (!_items.name.endsWith("TMP")) { 
if ((_items.size).equals("")) { 
mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name),BA.ObjectToCharSequence(""),Common.LoadBitmapSample(File.getDirAssets(),"yellow.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
 }else {
boolean _locked = Double.parseDouble(_items.name.substring(_items.name.lastIndexOf(";")+1,_items.name.lastIndexOf(";")+3))>Double.parseDouble(_lastchars(_productcode,2));
if (Common.Not(_locked)) { 
// Every entry here comes from _localfiles itself, so the lookup finds it and the row gets the blue
// local icon.
if (mostCurrent._localfiles.IndexOf(_items.name)==-1) { 
mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name.substring(0,_items.name.indexOf(";"))),BA.ObjectToCharSequence(""),Common.LoadBitmapSample(File.getDirAssets(),"gray.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
 }else {
mostCurrent._tv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_items.name.substring(0,_items.name.indexOf(";"))),BA.ObjectToCharSequence(""),Common.LoadBitmapSample(File.getDirAssets(),"blue.png",Common.DipToCurrent(16),Common.DipToCurrent(16)).getObject(),_items);
 };
 };
 };
 };
 }
// The count is appended to the current title, which was just set to the offline prefix.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._activity.getTitle())+" ( "+BA.NumberToString(mostCurrent._tv.getSize())+" ) items"));
Common.ProgressDialogHide();
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
Common.ProgressDialogHide();
Common.LogImpl("","Error",0);
 };
return "";
}
/**
 * Tapping the top panel does the same as tapping the share image.
 */
public static String  _pnltop_click() throws Exception{
_share_click();
return "";
}

/**
 * Runs the process-level globals of this and the other modules once per process. Any exception is
 * rethrown as a RuntimeException, so start-up fails loudly rather than running with half-set
 * globals.
 */
public static void initializeProcessGlobals() {
             if (main.processGlobalsRun == false) {
	           main.processGlobalsRun = true;
	           try {
		        main._process_globals();
webuttils._process_globals();
dnld._process_globals();
httputils3service3._process_globals();
downloadservice3._process_globals();
httputils2service._process_globals();
		
            } catch (Exception e) {
		throw new RuntimeException(e);
	}
}
}
// Decodes an embedded string by XOR with keys derived from the package name, version and seed.
public static String  xorDecode(final byte[] data, final int seed) throws Exception{
// The work is done in the initializer of an anonymous Runnable whose run does nothing. Data is
// XORed in place with four keys in turn: package name bytes, version name bytes, the low byte of
// the version code, and four bytes from the seed.
new Runnable() {
{
// Example: seed 900 gives 900 / 9 + 555731 = 555831, stored big-endian as the bytes 0x00, 0x08,
// 0x7B, 0x37.
int key = seed / 9 + 555731;
// The first three keys depend only on the installed package, so they are computed on the first
// call and kept.
if (main.xorKeys == null) {
main.xorKeys = new byte[4][];
main.xorKeys[0] = BA.packageName.getBytes("UTF8");
main.xorKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
if (main.xorKeys[1].length == 0) {
main.xorKeys[1] = "".getBytes("UTF8");
}
main.xorKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
}
main.xorKeys[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
int pos = 0;
try {
while (pos < data.length) {
// Each byte is XORed with the key byte at the same position modulo the key length, so a key
// shorter than the data repeats.
data[pos] ^= main.xorKeys[keyIndex][pos % main.xorKeys[keyIndex].length];
pos++;
}
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}

@Override
public void run() {
}
};
// The caller's array has been changed in place; its bytes are read as UTF-8 text.
return new String(data, "UTF8");
}
/**
 * Resets the back-press state, creates the exit timer and decodes the two strings that wrap the
 * reader password extra.
 */
public static String  _process_globals() throws Exception{
_downloadpending = false;
_exittimer = new Timer();
_exitpresscount = 0;
_passwordseparator = xorDecode(new byte[]{},312391);
_passwordsuffix = xorDecode(new byte[]{},346289);
return "";
}
/**
 * Starts registration as a resumable sub. It returns at the first WaitFor, so code after this call
 * runs before registration finishes.
 */
public static void  _startregistration() throws Exception{
ResumableSub_Registering rsub = new ResumableSub_Registering(null);
rsub.resume(processBA, null);
}
/**
 * Registration sequence. It asks for an 11-character product code and sends it to the service's
 * Active method several times: first for the product code, then with the device id, and if the
 * service replies "Name", with the user's details and again with the device id. It then fetches
 * the user name. Every reply goes through _handleregisterresult, which exits on an error reply. A
 * final check against scramblekey decides whether the activation file is written.
 */
public static class ResumableSub_Registering extends BA.ResumableSub {
public ResumableSub_Registering(main parent) {
this.parent = parent;
}
main parent;
String _pcode = "";
InputDialog _id = null;
String _webservice = "";
String _method = "";
Map _mapparam = null;
httpjob _j = null;
String _ntemp = "";
File.TextWriterWrapper _cfgwriter = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 54;
this.catchState = 53;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 53;
_pcode = "";
break;

case 4:
this.state = 7;
// The dialog is shown again until the answer is exactly 11 characters long.
if (_pcode.length()!=11) {
this.state = 6;
}
break;

case 6:
this.state = 4;
_id = new InputDialog();
_id.setInputType(2);
_id.setInput("");
_id.setHint("Enter Product Code!");
_id.setHintColor(Colors.ARGB(196,255,140,0));
_id.Show("please input your Product Code (11 digit)","Registering Dialog","","","",main.mostCurrent.activityBA,(Bitmap)(Common.Null));
_pcode = _id.getInput();
break;

case 7:
this.state = 8;
Common.ProgressDialogShow2(main.mostCurrent.activityBA,BA.ObjectToCharSequence("please wait..."),false);
_webservice = "https://webservice.example/service1.asmx";
_method = "Active";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("","GetUpdate");
_mapparam.Put("code",_pcode);
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 55;
return;

case 8:
this.state = 13;
if (_j._success) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 13;
// The first reply replaces _productcode, and the same value goes into slot 0 before the next
// request, so later calls and the final check use the code from the server.
main._productcode = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 12:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection, Please try again"),BA.ObjectToCharSequence("Internet Connection Error"),main.processBA);
_j._release();
Common.ExitApplication();
break;

case 13:
this.state = 14;
_j._release();
main._handleregisterresult(main._productcode);
main._infoarray[0] = main._productcode;
_webservice = "https://webservice.example/service1.asmx";
_method = "Active";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("",main._getdeviceid());
_mapparam.Put("code",_pcode);
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 56;
return;

case 14:
this.state = 19;
if (_j._success) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 19;
main._responsebody = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 18:
this.state = 19;
Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection, Please try again"),BA.ObjectToCharSequence("Internet Connection Error"),main.processBA);
_j._release();
Common.ExitApplication();
break;

case 19:
this.state = 20;
_j._release();
main._handleregisterresult(main._responsebody);
break;

case 20:
this.state = 39;
// Only a "Name" reply from the device-id request asks for the user's details; any other reply goes
// straight to the user-name request.
if ((main._responsebody).equals("Name")) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_ntemp = "Error";
break;

case 23:
this.state = 26;
// _askuserinfo returns "Error" for any short answer, so this loop repeats the three dialogs until
// all are at least three characters.
if (_ntemp.equals("Error")) {
this.state = 25;
}
break;

case 25:
this.state = 23;
_ntemp = main._askuserinfo();
break;

case 26:
this.state = 27;
_webservice = "https://webservice.example/service1.asmx";
_method = "Active";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("",_ntemp);
_mapparam.Put("code",_pcode);
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 57;
return;

case 27:
this.state = 32;
if (_j._success) { 
this.state = 29;
}else {
this.state = 31;
}
break;

case 29:
this.state = 32;
main._responsebody = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 31:
this.state = 32;
Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection, Please try again"),BA.ObjectToCharSequence("Internet Connection Error"),main.processBA);
_j._release();
Common.ExitApplication();
break;

case 32:
this.state = 33;
_j._release();
main._handleregisterresult(main._responsebody);
_webservice = "https://webservice.example/service1.asmx";
_method = "Active";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("",main._getdeviceid());
_mapparam.Put("code",_pcode);
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 58;
return;

case 33:
this.state = 38;
if (_j._success) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 38;
main._responsebody = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 37:
this.state = 38;
Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection, Please try again"),BA.ObjectToCharSequence("Internet Connection Error"),main.processBA);
_j._release();
Common.ExitApplication();
break;

case 38:
this.state = 39;
_j._release();
main._handleregisterresult(main._responsebody);
break;

case 39:
this.state = 40;
_webservice = "https://webservice.example/service1.asmx";
_method = "Active";
_mapparam = new Map();
_mapparam.Initialize();
_mapparam.Put("","GetUsername");
_mapparam.Put("code",_pcode);
_mapparam.Put("param",main._buildinfoxml());
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
// Unlike the earlier requests, _responsebody is not cleared here and the reply goes to _username,
// so the check at state 46 still sees the last device-id reply.
_j._poststring(_webservice,webuttils._buildsoaprequest(main.mostCurrent.activityBA,_webservice,_method,_mapparam));
_j._getrequest().SetContentType("application/soap+xml; charset=utf-8");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 59;
return;

case 40:
this.state = 45;
if (_j._success) { 
this.state = 42;
}else {
this.state = 44;
}
break;

case 42:
this.state = 45;
main._username = webuttils._parsesoapresult(main.mostCurrent.activityBA,_j._getstring().replace("",""),_method+"Result");
break;

case 44:
this.state = 45;
Common.MsgboxAsync(BA.ObjectToCharSequence("No internet connection, Please try again"),BA.ObjectToCharSequence("Internet Connection Error"),main.processBA);
_j._release();
Common.ExitApplication();
break;

case 45:
this.state = 46;
_j._release();
main._infoarray[3] = main._username;
break;

case 46:
this.state = 51;
// Activation succeeds only when the last device-id reply equals scramblekey of the device id plus
// the product code.
if ((main._responsebody).equals(main._scramblekey(main._getdeviceid()+main._productcode))) { 
this.state = 48;
}else {
this.state = 50;
}
break;

case 48:
this.state = 51;
// The asset copy is overwritten at once, because the writer opens the file without append.
File.Copy(File.getDirAssets(),"activecode.txt",File.getDirInternal(),"activecode.txt");
_cfgwriter = new File.TextWriterWrapper();
// The five lines follow the order activity_create reads: product code, activation code,
// scramblekey of the device id with the fixed suffix, user name, and the code as typed.
_cfgwriter.Initialize(File.OpenOutput(File.getDirInternal(),"activecode.txt",false).getObject());
_cfgwriter.WriteLine(main._productcode);
_cfgwriter.WriteLine(main._makeactivationcode(main._scramblekey(main._getdeviceid()+"123456")+main._productcode));
_cfgwriter.WriteLine(main._scramblekey(main._getdeviceid()+"123456"));
_cfgwriter.WriteLine(main._username);
_cfgwriter.WriteLine(_pcode);
_cfgwriter.Close();
Common.MsgboxAsync(BA.ObjectToCharSequence("Your Application Activated Successfully, Please Restart Application"),BA.ObjectToCharSequence("congratulations"),main.processBA);
Common.ExitApplication();
break;

case 50:
this.state = 51;
// A failed check removes any activation file, so the next start runs as "Demo" again.
File.Delete(File.getDirInternal(),"activecode.txt");
Common.MsgboxAsync(BA.ObjectToCharSequence("Error in Registering, Please Try Again"),BA.ObjectToCharSequence("Registering Error"),main.processBA);
break;

case 51:
this.state = 54;
Common.ProgressDialogHide();
break;

case 53:
this.state = 54;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Error in Registering Progress"),BA.ObjectToCharSequence("Registering Error"),main.processBA);
Common.ProgressDialogHide();
break;

case 54:
this.state = -1;
this.catchState = 0;
break;

case 55:
this.state = 8;
_j = (httpjob) result[0];
break;

case 56:
this.state = 14;
_j = (httpjob) result[0];
break;

case 57:
this.state = 27;
_j = (httpjob) result[0];
break;

case 58:
this.state = 33;
_j = (httpjob) result[0];
break;

case 59:
this.state = 40;
_j = (httpjob) result[0];
break;

default:
break;
        }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Opens the system chooser with a plain-text invitation; a failure is only logged.
 */
public static String  _share_click() throws Exception{
IntentWrapper _intent1 = null;
Common.ToastMessageShow(BA.ObjectToCharSequence("Share This Library With Your Friends..."),false);
try { 
_intent1 = new IntentWrapper();
_intent1.Initialize(_intent1.ACTION_SEND,"");
_intent1.PutExtra("android.intent.extra.TEXT","Hi Dear Doctor ;\n\nJoin to Biggest Medical Library at:\n\nwww.library.example\n\n ( Android & Windows Application )\n\nBest Regards.\n\n''Sample Reading Room''");
_intent1.SetType("text/plain");
_intent1.WrapAsIntentChooser("Share Via");
Common.StartActivity(processBA,_intent1.getObject());
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
Common.LogImpl("","Error",0);
 };
return "";
}
// Derives a device-bound key string from the given text.
public static String  _scramblekey(String _name) throws Exception{
// Unlike the other two code builders, each accumulator here is built from the one before it, and
// the four groups are three digits each, joined as two pairs: six characters, '-', six characters.
try { 
double _m = _name.length()/2.0-1.0;
double _i = 1.0;
int _acc1 = 0;
int _acc2 = 0;
int _acc3 = 0;
int _acc4 = 0;
while (_i<=_m) {
int _n = _name.length();
long _j;
if (_n%2!=0 && Common.Round(Common.Floor(_n/2.0))%2L!=0L) { 
_j = Common.Round(Common.Floor(_n/2.0)+1.0);
 }else {
_j = Common.Round(Common.Floor(_n/2.0)+0.0);
 };
int _half = (int) _j;
// acc1 takes acc4 from the previous pass and acc4 takes the acc1 just computed, so reordering
// these lines changes every key.
_acc1 = _acc4+Common.Asc(BA.ObjectToChar(_firstchars(_name,1)));
_acc2 = _acc3+Common.Asc(BA.ObjectToChar(_lastchars(_name,1)));
_acc3 = Common.Asc(BA.ObjectToChar(_firstchars(_name,_half)))+_acc2;
_acc4 = Common.Asc(BA.ObjectToChar(_lastchars(_name,_half)))+_acc1;
String _head = _firstchars(_name,_n-1);
_n -= 2;
_name = _lastchars(_head,_n);
_i = _i+0.0+1.0;
 }
// Keys made here are stored in the activation file and compared with the server's reply, so any
// change to the multipliers or group sizes makes existing activations fail.
String _temp = _lastchars(_octalstring(_acc1*_acc2+(_acc3+_acc4)*101*100),3);
int _cross = _acc2*_acc4;
return _temp+_firstchars(_octalstring((_acc1+_acc2)*202*100+_cross),3)+"-"+_lastchars(_octalstring(_acc1*_acc3+(_acc2+_acc4)*303*100),3)+_firstchars(_octalstring(_cross+(_acc3+_acc1)*404*100),3);
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
return "Error";
 }
}
/**
 * Ends the double-press window: the count goes back to 0 and the timer stops until the next first
 * press at the root.
 */
public static String  _tmexit_tick() throws Exception{
_exitpresscount = 0;
_exittimer.setEnabled(false);
return "";
}
/**
 * Raised with the clicked row's _listtype as the value; the work runs in the resumable sub so it
 * can wait for the link request.
 */
public static void  _tv_itemclick(int _position,Object _value) throws Exception{
ResumableSub_tv_ItemClick rsub = new ResumableSub_tv_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Handles a tap on a list row. A folder opens its listing. A file above the user's level starts
 * registration, and a file whose key does not match its name is rejected. A local file goes to a
 * viewer; a file not yet local gets a download link that is passed to the download activity.
 */
public static class ResumableSub_tv_ItemClick extends BA.ResumableSub {
public ResumableSub_tv_ItemClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
_listtype _selecteditem = null;
String _code = "";
String _key = "";
String _version = "";
String _name = "";
String _extension = "";
String _readerextensions = "";
IntentWrapper _intent1 = null;
fileprovider _pv = null;
String _filename = "";
String _webservice = "";
String _param = "";
httpjob _j = null;
String _dllink = "";
String _host = "";
JSONParser _parser = null;
Map _root = null;
String _path = "";
List _hosts = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 122;
this.catchState = 121;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 121;
// The value is the _listtype stored with the row, so id, name and size are those of the clicked
// item.
_selecteditem = (_listtype)(_value);
break;

case 4:
this.state = 119;
if ((_selecteditem.size).equals("")) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 119;
// The folder name is kept for the title, and its id becomes a "folderid=" query.
main._foldertitle = _selecteditem.name;
main._listfolder("folderid="+_selecteditem.id);
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 118;
if (Double.parseDouble(_selecteditem.name.substring(_selecteditem.name.lastIndexOf(";")+1,_selecteditem.name.lastIndexOf(";")+3))>Double.parseDouble(main._lastchars(main._productcode,2))) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 118;
Common.MsgboxAsync(BA.ObjectToCharSequence("You need a new product code for complete access to this item,\nYou can get it from the site:\n\nwww.library.example"),BA.ObjectToCharSequence("Registering Dialog"),main.processBA);
// Registration starts while the message box is still on screen, because MsgboxAsync does not wait.
main._startregistration();
break;

case 13:
this.state = 14;
_code = "";
_key = "";
_version = "";
_name = "";
// Example: "Atlas;051234.pdf" gives code "051234", version "05", key "1234" and name "Atlas"; the
// file is accepted only if the first four characters of _genfilekey("Atlas05") are "1234".
_code = _selecteditem.name.substring(0,_selecteditem.name.lastIndexOf(".")).trim();
_code = _code.substring(_code.lastIndexOf(";")+1).trim();
_key = _code.substring(2).trim();
_version = _code.substring(0,2).trim();
_name = _selecteditem.name.substring(0,_selecteditem.name.lastIndexOf(";")).trim();
break;

case 14:
this.state = 117;
if (Common.Not((main._genfilekey(_name+_version).substring(0,4)).equals(_key))) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 117;
Common.MsgboxAsync(BA.ObjectToCharSequence("The File Name is Invalid"),BA.ObjectToCharSequence("File Name Error"),main.processBA);
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 116;
// Whether the file is local is checked against the list read at the last listing, not against the
// folder itself.
if (main.mostCurrent._localfiles.IndexOf(_selecteditem.name)!=-1) { 
this.state = 21;
}else {
this.state = 107;
}
break;

case 21:
this.state = 22;
_readerextensions = "";
// The extension is the lower-cased text after the last '.', so "Atlas;051234.PDF" gives "pdf".
_extension = _selecteditem.name.substring(_selecteditem.name.lastIndexOf(".")+1).toLowerCase();
break;

case 22:
this.state = 105;
if (_readerextensions.indexOf(_extension)!=-1) { 
this.state = 24;
}else {
this.state = 32;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
this.catchState = 29;
this.state = 27;
break;

case 27:
this.state = 30;
this.catchState = 29;
_intent1 = new IntentWrapper();
_pv = new fileprovider();
_pv._initialize(main.processBA);
// A new provider with _usefileprovider set gives the reader a content URI for the copy in the
// shared folder.
_pv._usefileprovider = true;
_filename = _selecteditem.name;
File.Copy(File.getDirInternal()+"/BahavarDatabase",_filename,_pv._sharedfolder,_filename);
_intent1.Initialize("android.intent.action.VIEW","");
_pv._setfileuriasintentdata(_intent1,_filename);
_intent1.SetType("application/pdf");
// The password extra joins the separator, the list, activity and share tags set during start-up,
// and the suffix. If any tag was not set, its text form goes into the password instead.
_intent1.PutExtra("password",main._passwordseparator+BA.ObjectToString(main.mostCurrent._tv.getTag())+main._passwordseparator+BA.ObjectToString(main.mostCurrent._activity.getTag())+main._passwordseparator+BA.ObjectToString(main.mostCurrent._share.getTag())+""+main._passwordsuffix);
Common.StartActivity(main.processBA,_intent1.getObject());
break;

case 29:
this.state = 30;
this.catchState = 121;
// Starting the viewer failed, which the message takes to mean the reader application is not
// installed.
Common.MsgboxAsync(BA.ObjectToCharSequence("Please Download and Install the Librera Reader Application From:\n\nwww.library.example"),BA.ObjectToCharSequence("Reader Application Was Not Installed"),main.processBA);
break;

case 30:
this.state = 105;
this.catchState = 121;
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 104;
this.catchState = 103;
this.state = 35;
break;

case 35:
this.state = 36;
this.catchState = 103;
_intent1 = new IntentWrapper();
// The file is copied into the provider's shared folder each time, because the intent can only
// point at files there.
File.Copy(File.getDirInternal()+"/BahavarDatabase",_selecteditem.name,main.mostCurrent._fileprovider._sharedfolder,_selecteditem.name);
_intent1.Initialize("android.intent.action.VIEW","");
main.mostCurrent._fileprovider._setfileuriasintentdata(_intent1,_selecteditem.name);
// The platform's chooser component is named explicitly, so the user picks the viewer rather than a
// default being used.
_intent1.SetComponent("android/com.android.internal.app.ResolverActivity");
break;

case 36:
this.state = 101;
// The extension's position in this list picks the MIME type state; an extension not in the list
// matches no case, and the intent starts without a type.
switch (BA.switchObjectToInt(_extension,"","avi","bmp","doc","","dotx","","gif","html","url","jpg","","midi","","mpeg","ogg","pdf","png","potx","","","","","","ram","","","txt","wav","","","zip")) {
case 0: this.state = 38; break;
case 1: this.state = 40; break;
case 2: this.state = 42; break;
case 3: this.state = 44; break;
case 4: this.state = 46; break;
case 5: this.state = 48; break;
case 6: this.state = 50; break;
case 7: this.state = 52; break;
case 8: this.state = 54; break;
case 9: this.state = 56; break;
case 10: this.state = 58; break;
case 11: this.state = 60; break;
case 12: this.state = 62; break;
case 13: this.state = 64; break;
case 14: this.state = 66; break;
case 15: this.state = 68; break;
case 16: this.state = 70; break;
case 17: this.state = 72; break;
case 18: this.state = 74; break;
case 19: this.state = 76; break;
case 20: this.state = 78; break;
case 21: this.state = 80; break;
case 22: this.state = 82; break;
case 23: this.state = 84; break;
case 24: this.state = 86; break;
case 25: this.state = 88; break;
case 26: this.state = 90; break;
case 27: this.state = 92; break;
case 28: this.state = 94; break;
case 29: this.state = 96; break;
case 30: this.state = 98; break;
case 31: this.state = 100; break;
default: break;
}
break;

case 38:
this.state = 101;
_intent1.SetType("audio/basic");
break;

case 40:
this.state = 101;
_intent1.SetType("video/msvideo, video/avi, video/x-msvideo");
break;

case 42:
this.state = 101;
_intent1.SetType("image/bmp");
break;

case 44:
this.state = 101;
_intent1.SetType("application/msword");
break;

case 46:
this.state = 101;
_intent1.SetType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
break;

case 48:
this.state = 101;
_intent1.SetType("application/vnd.openxmlformats-officedocument.wordprocessingml.template");
break;

case 50:
this.state = 101;
_intent1.SetType("application/octet-stream");
break;

case 52:
this.state = 101;
_intent1.SetType("image/gif");
break;

case 54:
this.state = 101;
_intent1.SetType("text/html");
break;

case 56:
this.state = 101;
_intent1.SetType("text/html");
break;

case 58:
this.state = 101;
_intent1.SetType("image/jpeg");
break;

case 60:
this.state = 101;
_intent1.SetType("application/x-javascript");
break;

case 62:
this.state = 101;
_intent1.SetType("audio/x-midi");
break;

case 64:
this.state = 101;
_intent1.SetType("audio/mpeg");
break;

case 66:
this.state = 101;
_intent1.SetType("video/mpeg");
break;

case 68:
this.state = 101;
_intent1.SetType("audio/vorbis, application/ogg");
break;

case 70:
this.state = 101;
_intent1.SetType("application/pdf");
break;

case 72:
this.state = 101;
_intent1.SetType("image/png");
break;

case 74:
this.state = 101;
_intent1.SetType("application/vnd.openxmlformats-officedocument.presentationml.template");
break;

case 76:
this.state = 101;
_intent1.SetType("application/vnd.openxmlformats-officedocument.presentationml.slideshow");
break;

case 78:
this.state = 101;
_intent1.SetType("application/vnd.ms-powerpointtd>");
break;

case 80:
this.state = 101;
_intent1.SetType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
break;

case 82:
this.state = 101;
_intent1.SetType("video/quicktime");
break;

case 84:
this.state = 101;
_intent1.SetType("audio/x-pn-realaudio, audio/vnd.rn-realaudio");
break;

case 86:
this.state = 101;
_intent1.SetType("audio/x-pn-realaudio, audio/vnd.rn-realaudio");
break;

case 88:
this.state = 101;
_intent1.SetType("application/rtf");
break;

case 90:
this.state = 101;
_intent1.SetType("application/x-shockwave-flash");
break;

case 92:
this.state = 101;
_intent1.SetType("text/plain");
break;

case 94:
this.state = 101;
_intent1.SetType("audio/wav, audio/x-wav");
break;

case 96:
this.state = 101;
_intent1.SetType("application/vnd.ms-excel");
break;

case 98:
this.state = 101;
_intent1.SetType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
break;

case 100:
this.state = 101;
_intent1.SetType("application/zip, application/x-compressed-zip");
break;

case 101:
this.state = 104;
Common.StartActivity(main.processBA,_intent1.getObject());
break;

case 103:
this.state = 104;
this.catchState = 121;
Common.MsgboxAsync(BA.ObjectToCharSequence("There is No Application to Open This Type of File"),BA.ObjectToCharSequence("Extension Error"),main.processBA);
break;

case 104:
this.state = 105;
this.catchState = 121;
break;

case 105:
this.state = 116;
break;

case 107:
this.state = 108;
Common.ProgressDialogShow2(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait..."),false);
break;

case 108:
this.state = 111;
// The allowance is in megabytes and the size in bytes: a 52428800-byte item needs 50 MB, so with
// 40 MB left the download is refused and the sub ends.
if (main._bandwithleft<Double.parseDouble(_selecteditem.size)/1.048576E06) { 
this.state = 110;
}
break;

case 110:
this.state = 111;
Common.MsgboxAsync(BA.ObjectToCharSequence("You Need Extera Bandwith for Downloading This Item"),BA.ObjectToCharSequence("Bandwith Error"),main.processBA);
Common.ProgressDialogHide();
return;

case 111:
this.state = 112;
// getfilelink returns JSON with a path and a list of hosts for the file id; the auth token from
// start-up is required.
_webservice = "https://api.pcloud.com/getfilelink?auth="+main._authtoken+"&fileid="+_selecteditem.id;
_param = "";
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,_param);
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 123;
return;

case 112:
this.state = 115;
if (_j._success) { 
this.state = 114;
}
break;

case 114:
this.state = 115;
main._responsebody = _j._getstring();
break;

case 115:
this.state = 116;
_j._release();
_parser = new JSONParser();
_parser.Initialize(main._responsebody);
_root = _parser.NextObject();
_path = BA.ObjectToString(_root.Get("path"));
_path = _path.replace("\\","");
_hosts = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get("hosts")));
_host = BA.ObjectToString(_hosts.Get(0));
_dllink = "https://"+_host+_path;
Common.ProgressDialogHide();
dnld._filename = _selecteditem.name;
dnld._filesize = (int) (Double.parseDouble(_selecteditem.size));
dnld._downloadurl = _dllink;
// The pending flag makes activity_resume reload the folder when the user comes back from the
// download activity.
main._downloadpending = true;
Common.StartActivity(main.processBA,dnld.getObject());
break;

case 116:
this.state = 117;
break;

case 117:
this.state = 118;
break;

case 118:
this.state = 119;
break;

case 119:
this.state = 122;
break;

case 121:
this.state = 122;
this.catchState = 0;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("There is an Error in Item Selection"),BA.ObjectToCharSequence("Item Error"),main.processBA);
break;

case 122:
this.state = -1;
this.catchState = 0;
break;

case 123:
this.state = 112;
_j = (httpjob) result[0];
break;

default:
break;
        }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Raised on a long press, with the same value as a tap.
 */
public static void  _tv_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_tv_ItemLongClick rsub = new ResumableSub_tv_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Same checks as a tap, except for a local file that matches the reader branch: the user is asked
 * to confirm, the file is deleted, and the folder is listed again. All other paths behave as in
 * ResumableSub_tv_ItemClick.
 */
public static class ResumableSub_tv_ItemLongClick extends BA.ResumableSub {
public ResumableSub_tv_ItemLongClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
_listtype _selecteditem = null;
String _code = "";
String _key = "";
String _version = "";
String _name = "";
String _extension = "";
String _readerextensions = "";
int _result = 0;
IntentWrapper _intent1 = null;
String _webservice = "";
String _param = "";
httpjob _j = null;
String _dllink = "";
String _host = "";
JSONParser _parser = null;
Map _root = null;
String _path = "";
List _hosts = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 134;
this.catchState = 133;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 133;
_selecteditem = (_listtype)(_value);
break;

case 4:
this.state = 131;
if ((_selecteditem.size).equals("")) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 131;
main._foldertitle = _selecteditem.name;
main._listfolder("folderid="+_selecteditem.id);
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 130;
if (Double.parseDouble(_selecteditem.name.substring(_selecteditem.name.lastIndexOf(";")+1,_selecteditem.name.lastIndexOf(";")+3))>Double.parseDouble(main._lastchars(main._productcode,2))) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 130;
Common.MsgboxAsync(BA.ObjectToCharSequence("You need a new product code for complete access to this item,\nYou can get it from the site:\n\nwww.library.example"),BA.ObjectToCharSequence("Registering Dialog"),main.processBA);
main._startregistration();
break;

case 13:
this.state = 14;
_code = "";
_key = "";
_version = "";
_name = "";
_code = _selecteditem.name.substring(0,_selecteditem.name.lastIndexOf(".")).trim();
_code = _code.substring(_code.lastIndexOf(";")+1).trim();
_key = _code.substring(2).trim();
_version = _code.substring(0,2).trim();
_name = _selecteditem.name.substring(0,_selecteditem.name.lastIndexOf(";")).trim();
break;

case 14:
this.state = 129;
if (Common.Not((main._genfilekey(_name+_version).substring(0,4)).equals(_key))) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 129;
Common.MsgboxAsync(BA.ObjectToCharSequence("The File Name is Invalid"),BA.ObjectToCharSequence("File Name Error"),main.processBA);
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 128;
if (main.mostCurrent._localfiles.IndexOf(_selecteditem.name)!=-1) { 
this.state = 21;
}else {
this.state = 119;
}
break;

case 21:
this.state = 22;
_readerextensions = "";
_extension = _selecteditem.name.substring(_selecteditem.name.lastIndexOf(".")+1).toLowerCase();
break;

case 22:
this.state = 117;
if (_readerextensions.indexOf(_extension)!=-1) { 
this.state = 24;
}else {
this.state = 44;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 42;
this.catchState = 41;
this.state = 27;
break;

case 27:
this.state = 28;
this.catchState = 41;
// Msgbox2 waits for the user's choice before the sub goes on.
_result = Common.Msgbox2(BA.ObjectToCharSequence("Are you sure to DELETE this file?"),BA.ObjectToCharSequence(""),"Yes","","",(Bitmap)(Common.Null),main.mostCurrent.activityBA);
break;

case 28:
this.state = 33;
// Only an explicit Cancel stops here; any other answer, including closing the box, goes on to
// delete.
if (_result==DialogResponse.CANCEL) { 
this.state = 30;
}
break;

case 30:
this.state = 33;
return;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (File.Delete(File.getDirInternal()+"/BahavarDatabase",_selecteditem.name)) { 
this.state = 36;
}else {
this.state = 38;
}
break;

case 36:
this.state = 39;
// Listing the same query again reads the local files afresh, so the deleted item shows as not
// downloaded.
main._listfolder(main._lastfolderquery);
break;

case 38:
this.state = 39;
Common.Msgbox(BA.ObjectToCharSequence("Error in deleting file..."),BA.ObjectToCharSequence(""),main.mostCurrent.activityBA);
break;

case 39:
this.state = 42;
break;

case 41:
this.state = 42;
this.catchState = 133;
// A failure while confirming or deleting shows the exception text and returns to the outer region.
Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(main.mostCurrent.activityBA).getObject()),BA.ObjectToCharSequence(""),main.processBA);
break;

case 42:
this.state = 117;
this.catchState = 133;
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 116;
this.catchState = 115;
this.state = 47;
break;

case 47:
this.state = 48;
this.catchState = 115;
_intent1 = new IntentWrapper();
File.Copy(File.getDirInternal()+"/BahavarDatabase",_selecteditem.name,main.mostCurrent._fileprovider._sharedfolder,_selecteditem.name);
_intent1.Initialize("android.intent.action.VIEW","");
main.mostCurrent._fileprovider._setfileuriasintentdata(_intent1,_selecteditem.name);
_intent1.SetComponent("android/com.android.internal.app.ResolverActivity");
break;

case 48:
this.state = 113;
switch (BA.switchObjectToInt(_extension,"","avi","bmp","doc","","dotx","","gif","html","url","jpg","","midi","","mpeg","ogg","pdf","png","potx","","","","","","ram","","","txt","wav","","","zip")) {
case 0: this.state = 50; break;
case 1: this.state = 52; break;
case 2: this.state = 54; break;
case 3: this.state = 56; break;
case 4: this.state = 58; break;
case 5: this.state = 60; break;
case 6: this.state = 62; break;
case 7: this.state = 64; break;
case 8: this.state = 66; break;
case 9: this.state = 68; break;
case 10: this.state = 70; break;
case 11: this.state = 72; break;
case 12: this.state = 74; break;
case 13: this.state = 76; break;
case 14: this.state = 78; break;
case 15: this.state = 80; break;
case 16: this.state = 82; break;
case 17: this.state = 84; break;
case 18: this.state = 86; break;
case 19: this.state = 88; break;
case 20: this.state = 90; break;
case 21: this.state = 92; break;
case 22: this.state = 94; break;
case 23: this.state = 96; break;
case 24: this.state = 98; break;
case 25: this.state = 100; break;
case 26: this.state = 102; break;
case 27: this.state = 104; break;
case 28: this.state = 106; break;
case 29: this.state = 108; break;
case 30: this.state = 110; break;
case 31: this.state = 112; break;
default: break;
}
break;

case 50:
this.state = 113;
_intent1.SetType("audio/basic");
break;

case 52:
this.state = 113;
_intent1.SetType("video/msvideo, video/avi, video/x-msvideo");
break;

case 54:
this.state = 113;
_intent1.SetType("image/bmp");
break;

case 56:
this.state = 113;
_intent1.SetType("application/msword");
break;

case 58:
this.state = 113;
_intent1.SetType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
break;

case 60:
this.state = 113;
_intent1.SetType("application/vnd.openxmlformats-officedocument.wordprocessingml.template");
break;

case 62:
this.state = 113;
_intent1.SetType("application/octet-stream");
break;

case 64:
this.state = 113;
_intent1.SetType("image/gif");
break;

case 66:
this.state = 113;
_intent1.SetType("text/html");
break;

case 68:
this.state = 113;
_intent1.SetType("text/html");
break;

case 70:
this.state = 113;
_intent1.SetType("image/jpeg");
break;

case 72:
this.state = 113;
_intent1.SetType("application/x-javascript");
break;

case 74:
this.state = 113;
_intent1.SetType("audio/x-midi");
break;

case 76:
this.state = 113;
_intent1.SetType("audio/mpeg");
break;

case 78:
this.state = 113;
_intent1.SetType("video/mpeg");
break;

case 80:
this.state = 113;
_intent1.SetType("audio/vorbis, application/ogg");
break;

case 82:
this.state = 113;
_intent1.SetType("application/pdf");
break;

case 84:
this.state = 113;
_intent1.SetType("image/png");
break;

case 86:
this.state = 113;
_intent1.SetType("application/vnd.openxmlformats-officedocument.presentationml.template");
break;

case 88:
this.state = 113;
_intent1.SetType("application/vnd.openxmlformats-officedocument.presentationml.slideshow");
break;

case 90:
this.state = 113;
_intent1.SetType("application/vnd.ms-powerpointtd>");
break;

case 92:
this.state = 113;
_intent1.SetType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
break;

case 94:
this.state = 113;
_intent1.SetType("video/quicktime");
break;

case 96:
this.state = 113;
_intent1.SetType("audio/x-pn-realaudio, audio/vnd.rn-realaudio");
break;

case 98:
this.state = 113;
_intent1.SetType("audio/x-pn-realaudio, audio/vnd.rn-realaudio");
break;

case 100:
this.state = 113;
_intent1.SetType("application/rtf");
break;

case 102:
this.state = 113;
_intent1.SetType("application/x-shockwave-flash");
break;

case 104:
this.state = 113;
_intent1.SetType("text/plain");
break;

case 106:
this.state = 113;
_intent1.SetType("audio/wav, audio/x-wav");
break;

case 108:
this.state = 113;
_intent1.SetType("application/vnd.ms-excel");
break;

case 110:
this.state = 113;
_intent1.SetType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
break;

case 112:
this.state = 113;
_intent1.SetType("application/zip, application/x-compressed-zip");
break;

case 113:
this.state = 116;
Common.StartActivity(main.processBA,_intent1.getObject());
break;

case 115:
this.state = 116;
this.catchState = 133;
Common.MsgboxAsync(BA.ObjectToCharSequence("There is No Application to Open This Type of File"),BA.ObjectToCharSequence("Extension Error"),main.processBA);
break;

case 116:
this.state = 117;
this.catchState = 133;
break;

case 117:
this.state = 128;
break;

case 119:
this.state = 120;
Common.ProgressDialogShow2(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait..."),false);
break;

case 120:
this.state = 123;
// Same allowance check as a tap: the item size in bytes is turned into megabytes and compared with
// _bandwithleft.
if (main._bandwithleft<Double.parseDouble(_selecteditem.size)/1.048576E06) { 
this.state = 122;
}
break;

case 122:
this.state = 123;
Common.MsgboxAsync(BA.ObjectToCharSequence("You Need Extera Bandwith for Downloading This Item"),BA.ObjectToCharSequence("Bandwith Error"),main.processBA);
Common.ProgressDialogHide();
return;

case 123:
this.state = 124;
_webservice = "https://api.pcloud.com/getfilelink?auth="+main._authtoken+"&fileid="+_selecteditem.id;
_param = "";
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
main._responsebody = BA.ObjectToString(Common.Null);
_j._poststring(_webservice,_param);
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 135;
return;

case 124:
this.state = 127;
if (_j._success) { 
this.state = 126;
}
break;

case 126:
this.state = 127;
main._responsebody = _j._getstring();
break;

case 127:
this.state = 128;
_j._release();
_parser = new JSONParser();
_parser.Initialize(main._responsebody);
_root = _parser.NextObject();
_path = BA.ObjectToString(_root.Get("path"));
_path = _path.replace("\\","");
_hosts = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get("hosts")));
_host = BA.ObjectToString(_hosts.Get(0));
_dllink = "https://"+_host+_path;
Common.ProgressDialogHide();
dnld._filename = _selecteditem.name;
dnld._filesize = (int) (Double.parseDouble(_selecteditem.size));
dnld._downloadurl = _dllink;
main._downloadpending = true;
Common.StartActivity(main.processBA,dnld.getObject());
break;

case 128:
this.state = 129;
break;

case 129:
this.state = 130;
break;

case 130:
this.state = 131;
break;

case 131:
this.state = 134;
break;

case 133:
this.state = 134;
this.catchState = 0;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("There is an Error in Item Selection"),BA.ObjectToCharSequence("Item Error"),main.processBA);
break;

case 134:
this.state = -1;
this.catchState = 0;
break;

case 135:
this.state = 124;
_j = (httpjob) result[0];
break;

default:
break;
        }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * First count characters: ("abcdef", 4) gives "abcd". A count of 0 gives "", and a count at or
 * past the length gives the whole text; a negative count throws and returns "Error".
 */
public static String  _firstchars(String _text,int _count) throws Exception{
try { 
if (_count==0) { 
return "";};
if (_text.length()<=_count) { 
return _text;};
return _text.substring(0,_count);
 } 
       catch (Exception e45) {
			processBA.setLastException(e45);
return "Error";
 }
}
/**
 * Last count characters: ("abcdef", 4) gives "cdef". A count of 0 gives "", and a count at or past
 * the length gives the whole text; a negative count returns "Error".
 */
public static String  _lastchars(String _text,int _count) throws Exception{
try { 
if (_count==0) { 
return "";};
if (_text.length()<=_count) { 
return _text;};
return _text.substring(_text.length()-_count);
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
return "Error";
 }
}
/**
 * Finished jobs reach the resumable subs through their WaitFor on "jobdone", which passes the job
 * in result[0]; this handler adds nothing.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
// Checks that the package archive at the given path is this application, signed with the same certificates.
private static boolean _hassamesigner(String _apkpath) {
// PackageManager reads the archive's signatures without installing it and compares them with the
// installed package's. Any exception, such as an unreadable file, counts as a failed check.
try {
android.content.pm.PackageManager _pm = BA.applicationContext.getPackageManager();
android.content.pm.PackageInfo _archive = _pm.getPackageArchiveInfo(_apkpath, android.content.pm.PackageManager.GET_SIGNATURES);
android.content.pm.PackageInfo _installed = _pm.getPackageInfo(BA.packageName, android.content.pm.PackageManager.GET_SIGNATURES);
// An archive that cannot be parsed, or that has no signatures, is rejected.
if (_archive == null || _archive.signatures == null || _archive.signatures.length == 0 || _installed.signatures == null) {
return false;
}
// The archive must carry this application's package name, so a validly signed package of another
// application is not offered for install.
if (!BA.packageName.equals(_archive.packageName)) {
return false;
}
// Arrays.equals compares the signatures pairwise in order, so both packages must have the same
// certificates in the same order.
return java.util.Arrays.equals(_archive.signatures, _installed.signatures);
} catch (Exception e) {
return false;
}
}

/**
 * One list row. An empty size marks a folder, a byte count marks a cloud file, and "-1" marks an
 * entry from the offline listing; name holds the full file name, including the ';' code and
 * extension.
 */
public static class _listtype {
    public boolean IsInitialized;
    public String id;
    public String name;
    public String size;

    /**
     * Marks the record as set and gives every field an empty value, which by the size rule makes
     * it look like a folder until size is set.
     */
    public void Initialize() {
        IsInitialized = true;
        name = "";
        id = "";
        size = "";
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
