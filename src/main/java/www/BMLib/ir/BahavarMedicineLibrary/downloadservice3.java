/*
 * Android service that drives downloads from the subs below. StartDownload builds the job with
 * itself as target and enables a 500 ms timer. timer_tick passes the bytes counted so far and
 * Total to each target's <EventName>_progress, and turns the timer off once no jobs remain. When a
 * job completes, JobDone removes it, calls <EventName>_complete and deletes the cached body.
 * service_create must have run before StartDownload, since it initializes _jobs and the timer.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

/**
 * Service module that runs the downloads of the download screen as httpjob3 jobs of
 * httputils3service3, reports their progress to the screen while they run and hands each finished
 * job to it. The jobs are keyed in _jobs by their url.
 */
public class downloadservice3 extends Service {
    static downloadservice3 mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return downloadservice3.class;
    }
	@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this;
        // Only the first creation in the process sets up processBA and the process globals; later
        // creations reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "www.BMLib.ir.BahavarMedicineLibrary", "www.BMLib.ir.BahavarMedicineLibrary.downloadservice3");
            try {
                // Reaches main by reflection; any failure aborts service creation as a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (downloadservice3) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (downloadservice3) Start **");
        // With START_NOT_STICKY, Android does not restart the service after killing it.
        processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
		return Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice3) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static class _downloaddata{
public boolean IsInitialized;
public String url;
/**
 * Module that receives the _progress and _complete calls; EventName is their prefix.
 */
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
Target = new Object();
EventName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Per-job state, kept in httpjob3.tag.
 */
public static class _jobtag{
public boolean IsInitialized;
public _downloaddata Data;
public CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new _downloaddata();
CountingStream = new CountingStreams.CountingOutput();
Total = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * A second StartDownload for the same url replaces the first entry.
 */
public static Map _jobs;
public static Timer _timer;
/**
 * Closing the counting stream ends a running download; the empty url stops one whose response has
 * not come yet. Either way the job completes without success.
 */
public static String  _canceldownload(String _url) throws Exception{
httpjob3 _j = null;
_jobtag _tag = null;
// A url with no running job, whether finished or never started, is ignored.
_j = (httpjob3)(_jobs.Get(_url));
if (_j== null) { 
return "";};
_tag = (_jobtag)(_j.tag);
if (_tag.CountingStream.IsInitialized()) { 
_tag.CountingStream.Close();};
// Data is the same object that StartDownload received, so the caller's object loses its url too.
_tag.Data.url = "";
return "";
}
public static String  _jobdone(httpjob3 _job) throws Exception{
_jobtag _tag = null;
_tag = (_jobtag)(_job.tag);
// _jobname is the url, as StartDownload set it.
_jobs.Remove(_job._jobname);
// Called directly, not queued, so the target must read the body before this returns; the next line
// deletes it.
Common.CallSubNew2(processBA,_tag.Data.Target,_tag.Data.EventName+"_complete",_job);
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_jobs = new Map();
_timer = new Timer();
return "";
}
public static String  _service_create() throws Exception{
// A re-created service starts with an empty job map.
_jobs.Initialize();
_timer.Initialize(processBA,"timer",500L);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startdownload(_downloaddata _data) throws Exception{
httpjob3 _j = null;
_jobtag _tag = null;
_j = new httpjob3();
// The url doubles as the job name, and this service is the target, so JobDone comes back here.
_j._initialize(processBA,_data.url,downloadservice3.getObject());
_tag = new _jobtag();
_tag.Initialize();
_tag.Data = _data;
_j.tag = _tag;
_jobs.Put(_data.url,_j);
// Submission is queued until this sub returns, so the map entry and the tag are in place first.
_j._download(_data.url);
_timer.setEnabled(Common.True);
return "";
}
public static String  _timer_tick() throws Exception{
httpjob3 _j = null;
_jobtag _tag = null;
BA.IterableList group = _jobs.Keys();
for (int index = 0; index < group.getSize(); index++) {
_j = (httpjob3)(_jobs.Get(group.Get(index)));
_tag = (_jobtag)(_j.tag);
// No progress is sent for a job until its counting stream has been set up.
if (_tag.CountingStream.IsInitialized()) { 
Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_progress",_tag.CountingStream.getCount(),_tag.Total);};
 }
// The next StartDownload enables it again.
if (_jobs.getSize()==0) { 
_timer.setEnabled(Common.False);};
return "";
}
}
