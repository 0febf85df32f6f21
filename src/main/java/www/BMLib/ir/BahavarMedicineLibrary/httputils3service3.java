/*
 * Runs the httpjob3 queue inside an Android Service. A nested receiver turns broadcasts into
 * starts of that service. onCreate builds processBA once per process and raises service_create,
 * directly or through the deferred start path in onStartCommand. handleStart then raises
 * service_start, and onDestroy raises service_destroy and detaches the service. For jobs,
 * _submitjob returns the new id, a successful response is written through a CountingOutput so
 * download jobs tagged with downloadservice3._jobtag can watch progress, and the stream-finish
 * event ends in _finishjob setting JobSuccess and JobResult before Complete. _jobs and the client
 * are initialised only in _service_create, so the service must have been created before _submitjob
 * runs.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;

public class httputils3service3 extends Service {

    /**
     * Forwards any broadcast to the service, nesting the received intent as the
     * "b4a_internal_intent" extra, and starts it through StarterHelper.
     */
    public static class httputils3service3_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (httputils3service3) OnReceive **");
            Intent in = new Intent(context, httputils3service3.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    static httputils3service3 mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return httputils3service3.class;
    }
	@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this;
        // This setup runs only for the first instance in a process; later service instances reuse
        // the same processBA and handler table.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "www.BMLib.ir.BahavarMedicineLibrary", "www.BMLib.ir.BahavarMedicineLibrary.httputils3service3");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            // ServiceHelper.init runs together with the one-time processBA setup.
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "www.BMLib.ir.BahavarMedicineLibrary.httputils3service3", processBA, _service, __c.Density);
        }
        // When this returns false, nothing is raised here; the runnable queued in onStartCommand
        // is the other place that raises service_create.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true) == false) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils3service3) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is routed to onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If StarterHelper accepts the runnable, handleStart runs through it. Otherwise a runnable
    	// waiting for layout raises service_create, then handleStart, and then releases the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils3service3) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after killing it unless new
		// start intents are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
		 super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (httputils3service3) Start **");
        // The service_start handler is looked up among the loaded subs. If it declares a
        // parameter, the start intent is wrapped for it; if there is no handler, nothing is
        // raised.
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
      BA.LogInfo("** Service (httputils3service3) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Clearing the service reference and pausing processBA marks the module as no longer
        // running.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works through start intents.
		return null;
	}

public static OkHttpClientWrapper _httpclient;
public static Map _jobs;
public static int _jobcounter;
public static String _cachedir = "";
public Common __c = null;
public main _main = null;
public webuttils _webuttils = null;
public dnld _dnldactivity = null;
public downloadservice3 _downloadservice3 = null;
public httputils2service _httputils2service = null;
/**
 * The job is removed from the map before Complete, so the id cannot be looked up afterwards.
 */
public static String  _finishjob(int _id,boolean _success,String _text) throws Exception{
httpjob3 _job = null;
_job = (httpjob3)(_jobs.Get(_id));
_jobs.Remove(_id);
_job.JobSuccess = _success;
_job.JobResult = _text;
_job.Complete(_id);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _jobid) throws Exception{
// The response can be null here. Whatever the error body says, only _reason becomes the job
// result.
if (_response!= null) { 
Common.LogImpl("53080194",_response.getErrorResponse(),0);
_response.Release();
 };
_finishjob(_jobid,Common.False,_reason);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _jobid) throws Exception{
CountingStreams.CountingOutput _out = null;
httpjob3 _job = null;
downloadservice3._jobtag _tag = null;
// The file stream is wrapped so that the number of bytes written can be read while the copy runs.
_out = new CountingStreams.CountingOutput();
_out.Initialize(Common.File.OpenOutput(_cachedir,BA.NumberToString(_jobid),Common.False).getObject());
_job = (httpjob3)(_jobs.Get(_jobid));
// Download jobs track progress through the counting stream
if (_job.tag instanceof downloadservice3._jobtag) { 
_tag = (downloadservice3._jobtag)(_job.tag);
_tag.CountingStream = _out;
_tag.Total = _response.getContentLength();
// An empty Data.url marks the job as cancelled before the download started, and the output is
// closed at once.
if (_tag.Data.url.equals("")) { 
Common.LogImpl("52949130","Job cancelled before downloaded started",0);
_out.Close();
 };
 };
_response.GetAsynchronously(processBA,"response",_out.getObject(),Common.True,_jobid);
return "";
}
public static String  _process_globals() throws Exception{
_httpclient = new OkHttpClientWrapper();
_jobs = new Map();
_cachedir = "";
_jobcounter = 0;
return "";
}
public static String  _response_streamfinish(boolean _success,int _jobid) throws Exception{
if (_success) { 
_finishjob(_jobid,Common.True,"");}
else {
_finishjob(_jobid,_success,Common.LastException(processBA).getMessage());};
return "";
}
public static String  _service_create() throws Exception{
_cachedir = Common.File.getDirInternalCache();
// Unlike httputils2service, the client is initialised on every service_create.
_httpclient.Initialize("hc");
_jobs.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Returns the new id so the caller can match later progress or completion; ids start at 1.
 */
public static int  _submitjob(httpjob3 _job) throws Exception{
_jobcounter = _jobcounter+1;
_jobs.Put(_jobcounter,_job);
// Credentials are only sent when both user name and password are set
if (_job.username.equals("")==Common.False && _job.password.equals("")==Common.False) { 
_httpclient.ExecuteCredentials(processBA,_job.getUrl(),_jobcounter,_job.username,_job.password);
 }else {
_httpclient.Execute(processBA,_job.getUrl(),_jobcounter);
 };
return _jobcounter;
}
}
