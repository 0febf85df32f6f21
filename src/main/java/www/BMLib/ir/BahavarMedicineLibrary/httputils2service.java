/*
 * Runs a static HTTP job queue inside a broadcast receiver. _submitjob gives each httpjob a new
 * id, stores it in _jobs and starts an OkHttp request whose hc-prefixed events come back carrying
 * that id. On success, the body is streamed to a file named by the id in _cachedir, and when the
 * stream finishes _finishjob takes the job out of the map and calls Complete. Because of the map
 * lookup, an id that was already removed is logged and ignored. Shared state is set up by
 * _service_create on the first receive, or lazily by the first submit.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends BroadcastReceiver {

    public static Class<?> getObject() {
        return httputils2service.class;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// processBA is created only once per process; this first pass also runs main's process
		// globals and loads the handler methods that raiseEvent dispatches to.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "www.BMLib.ir.BahavarMedicineLibrary.httputils2service");
	        if (BA.isShellModeRuntimeCheck(processBA)) {
	            processBA.raiseEvent2(null, true, "SHELL", false);
	        }
	        try {
	            // The globals are found by reflection on the package's main class, and any failure
	            // is rethrown unchecked, so the receive aborts if they cannot be run.
	            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
	        } catch (Exception e) {
				throw new RuntimeException(e);
	        }
	        processBA.loadHtSubs(this.getClass());
		}
    	_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "www.BMLib.ir.BahavarMedicineLibrary.httputils2service", processBA, _receiver, __c.Density);
        }
        processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		// This is routed to _receiver_receive; firstTime is cleared only after the event, so only
		// the first broadcast in a process triggers _service_create.
		processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
		firstTime = false;
	}

    private ReceiverHelper _receiver;
    private static boolean firstTime = true;
    public static BA processBA;
    static httputils2service mostCurrent;
    public static OkHttpClientWrapper _httpclient;
/**
 * Maps each int job id to its httpjob until _finishjob removes it.
 */
public static Map _jobs;
/**
 * Incremented before each use, so the first job gets id 1.
 */
public static int _jobcounter;
public static String _cachedir = "";
public Common __c = null;
public ReceiverHelper _receiver1 = null;
public main _main = null;
public webuttils _webuttils = null;
public dnld _dnldactivity = null;
public httputils3service3 _httputils3service3 = null;
public downloadservice3 _downloadservice3 = null;
/**
 * Shared end point for success and failure; it removes the job before Complete, so a later event
 * for the same id finds nothing.
 */
public static String  _finishjob(int _id,boolean _success,String _text) throws Exception{
httpjob _job = null;
_job = (httpjob)(_jobs.Get(_id));
// A response may already have completed this job
if (_job== null) { 
Common.LogImpl("55373958","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_id),0);
return "";
 };
_jobs.Remove(_id);
_job._success = _success;
_job.JobResult = _text;
_job.Complete(_id);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _jobid) throws Exception{
httpjob _job = null;
Common.LogImpl("55308418","ResponseError. Reason: "+Common.SmartStringFormatter("",_reason)+", Response: "+Common.SmartStringFormatter("",_response.getErrorResponse()),0);
_response.Release();
_job = (httpjob)(_jobs.Get(_jobid));
if (_job== null) { 
Common.LogImpl("55308423","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_jobid),0);
return "";
 };
_job.Response = _response;
// A non-empty error body from the server wins over the reason text as the job result.
if (_response.getErrorResponse().equals("")) { 
_finishjob(_jobid,Common.False,_reason);
 }else {
_finishjob(_jobid,Common.False,_response.getErrorResponse());
 };
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _jobid) throws Exception{
httpjob _job = null;
File.OutputStreamWrapper _out = null;
_job = (httpjob)(_jobs.Get(_jobid));
if (_job== null) { 
Common.LogImpl("55177347","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_jobid),0);
return "";
 };
_job.Response = _response;
// Opened without append, so job 3 overwrites any earlier file named "3" in _cachedir.
_out = Common.File.OpenOutput(_cachedir,BA.NumberToString(_jobid),Common.False);
// The body is copied asynchronously under the "response" prefix, so completion arrives in
// _response_streamfinish with the same id.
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
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent) throws Exception{
if (_firsttime) { 
_service_create();};
return "";
}
public static String  _response_streamfinish(boolean _success,int _jobid) throws Exception{
if (_success) { 
_finishjob(_jobid,Common.True,"");}
else {
// On a failed copy, the message of the last recorded exception becomes the job result.
_finishjob(_jobid,_success,Common.LastException(processBA).getMessage());};
return "";
}
public static String  _service_create() throws Exception{
_cachedir = Common.File.getDirInternalCache();
// Fall back to the internal dir when the cache dir is not writable
try {
// A write-and-delete probe file tests whether the cache dir is writable.
Common.File.WriteString(_cachedir,"~test.test","test");
Common.File.Delete(_cachedir,"~test.test");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("54849671",BA.ObjectToString(Common.LastException(processBA)),0);
Common.LogImpl("54849672","Switching to File.DirInternal",0);
_cachedir = Common.File.getDirInternal();
 };
// The client is initialised at most once, even when _submitjob calls this again.
if (_httpclient.IsInitialized()==Common.False) { 
_httpclient.Initialize("hc");};
// Initialize leaves _jobs as an empty map.
_jobs.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
// Covers a submit that arrives before any broadcast has run _service_create.
if (_jobs.IsInitialized()==Common.False) { 
_service_create();};
_jobcounter = _jobcounter+1;
_jobs.Put(_jobcounter,_job);
// Credentials are only sent when both user name and password are set
if (_job.username.equals("")==Common.False && _job.password.equals("")==Common.False) { 
// The returned events carry _jobcounter as their id, which is how responses find the job in _jobs.
_httpclient.ExecuteCredentials(processBA,_job.getUrl(),_jobcounter,_job.username,_job.password);
 }else {
_httpclient.Execute(processBA,_job.getUrl(),_jobcounter);
 };
return "";
}
}
