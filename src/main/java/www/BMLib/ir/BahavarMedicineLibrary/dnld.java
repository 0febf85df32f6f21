/*
 * Android activity whose static underscore subs are called by name through processBA. onCreate
 * posts WaitForLayout, which retries every 5 ms until the layout has a width and then runs
 * afterFirstLayout to build activityBA and raise activity_create. The buttons queue StartDownload
 * or CancelDownload on downloadservice3 with the static _downloadurl, and the service later calls
 * dl_progress and dl_complete here. The handover fields must be set before the screen opens, and
 * every sub reaches the views through mostCurrent, so the subs work only while an instance is
 * live.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * The download screen: shows the file main hands it in _filename, _filesize and _downloadurl,
 * downloads it through downloadservice3 into BahavarDatabase and closes, so that main's list shows it.
 */
public class dnld extends Activity implements B4AActivity{
    /**
     * Live instance: set in onCreate and onResume, and cleared in onPause.
     */
    public static dnld mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
	BALayout layout;
	/**
	 * Reset by every onCreate so that each new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, which receives it as _firsttime.
	 */
	static boolean isFirst = true;
	/**
	 * The download is saved under this full name, and label1 needs a ';' in it.
	 */
	public static String _filename = "";
	public static int _filesize;
	public static String _downloadurl = "";
	public LabelWrapper _label1 = null;
	public LabelWrapper _label2 = null;
	public LabelWrapper _label3 = null;
	public ProgressBarWrapper _progressbar1 = null;
	public ProgressBarWrapper _progressbar2 = null;
	public ButtonWrapper _btndownload = null;
	public ButtonWrapper _btncancel = null;
	public ImageViewWrapper _imageview1 = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "www.BMLib.ir.BahavarMedicineLibrary", "www.BMLib.ir.BahavarMedicineLibrary.dnld");
			processBA.loadHtSubs(getClass());
		}
        // Stays paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// A run after onPause finds mostCurrent null and stops polling.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the view is not laid out yet, so the check is posted again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced by a newer onCreate does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "www.BMLib.ir.BahavarMedicineLibrary", "www.BMLib.ir.BahavarMedicineLibrary.dnld");
        // Held weakly so that the process-wide BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        BA.LogInfo("** Activity (dnld) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
    }
    public static Class<?> getObject() {
		return dnld.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        BA.LogInfo("** Activity (dnld) Pause, UserClosed = " + isFinishing() + " **");
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // While activityBA is still null, afterFirstLayout has not run yet, and it does the
        // unpausing itself.
        if (activityBA != null)
            processBA.setActivityPaused(false);
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("dnld",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Download"));
// Shows the text before the first ';', so "Gray Anatomy;016364.pdf" gives Gray Anatomy.
mostCurrent._label1.setText(BA.ObjectToCharSequence(_filename.substring(0,_filename.indexOf(";"))));
// Bytes divided by 1048576 and rounded to one decimal, so 2621440 gives 2.5 MB.
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(Common.Round2(_filesize/1.048576E06,1))+" MB"));
mostCurrent._imageview1.setBitmap(Common.LoadBitmap(File.getDirAssets(),"gray.png").getObject());
return "";
}
public static String  _btncancel_click() throws Exception{
// Finishes at once without waiting for the job. Only a successful dl_complete writes the file, so
// nothing is saved.
Common.CallSubDelayed2(processBA,downloadservice3.getObject(),"CancelDownload",_downloadurl);
mostCurrent._activity.Finish();
return "";
}
public static String  _btndownload_click() throws Exception{
downloadservice3._downloaddata _data = null;
_data = new downloadservice3._downloaddata();
_data.Initialize();
_data.url = _downloadurl;
// With this class as Target and "dl" as EventName, the service calls dl_progress and dl_complete
// here.
_data.Target = dnld.getObject();
_data.EventName = "dl";
Common.CallSubDelayed2(processBA,downloadservice3.getObject(),"StartDownload",_data);
mostCurrent._progressbar2.setVisible(Common.True);
mostCurrent._label3.setText(BA.ObjectToCharSequence("Downloading..."));
return "";
}
public static String  _dl_complete(httpjob3 _job) throws Exception{
File.InputStreamWrapper _in = null;
File.OutputStreamWrapper _out = null;
mostCurrent._progressbar2.setVisible(Common.False);
if (_job.JobSuccess) { 
_in = _job._getinputstream();
// Append is off, so an existing file with the same name is overwritten.
_out = File.OpenOutput(File.getDirInternal()+"/BahavarDatabase",_filename,Common.False);
File.Copy2(_in.getObject(),_out.getObject());
// The copy must happen inside this sub, because the service's jobdone deletes the cached body
// right after this sub returns.
_in.Close();
_out.Close();
mostCurrent._activity.Finish();
 }else {
// On failure the screen stays open, so the user can press download again or cancel.
mostCurrent._label3.setText(BA.ObjectToCharSequence(""));
Common.MsgboxAsync(BA.ObjectToCharSequence(_job.JobResult),BA.ObjectToCharSequence("Download Error"),processBA);
 };
return "";
}
public static String  _dl_progress(long _count,long _total) throws Exception{
// The bar moves only while _total is above 0. For example, 524288 of 2621440 bytes sets it to 20
// and the label to 0.5 / 2.5 MB.
if (_total>0) { 
mostCurrent._progressbar1.setProgress((int) (100*_count/(double)_total));};
mostCurrent._label3.setText(BA.ObjectToCharSequence(BA.NumberToString(Common.Round2(_count/1.048576E06,1))+" / "+BA.NumberToString(Common.Round2(_total/1.048576E06,1))+" MB"));
return "";
}
public static String  _process_globals() throws Exception{
_filename = "";
_filesize = 0;
_downloadurl = "";
return "";
}
}
