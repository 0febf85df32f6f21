/*
 * To use a job, call _initialize, then _download or _poststring, which fill _req and queue
 * SubmitJob. Complete stores the id the body is cached under and queues JobDone. After that,
 * _getstring or _getinputstream can read the body until _release deletes it.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Class module of one HTTP request run by httputils2service. The response body is kept in the
 * service's cache folder, in the file named by the job id; jobdone is raised on the target when the
 * job completes.
 */
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String username = "";
public String password = "";
public String JobResult = "";
public Object tag = null;
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpResponse Response = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
/**
 * getUrl and _getrequest return the same request, which can be changed until the job is submitted.
 */
public OkHttpClientWrapper.OkHttpRequest  getUrl() throws Exception{
return _req;
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
// The job is submitted after the current sub returns, so the request can still be changed.
public String  _poststring(String _link,String _text) throws Exception{
// The text is sent as UTF-8 bytes.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _getstring() throws Exception{
// Valid only between Complete, which sets _taskid, and _release.
return File.ReadString(httputils2service._cachedir,BA.NumberToString(_taskid));
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return File.OpenInput(httputils2service._cachedir,BA.NumberToString(_taskid));
}
public String  _release() throws Exception{
File.Delete(httputils2service._cachedir,BA.NumberToString(_taskid));
return "";
}
/**
 * JobDone is queued, so it runs only after the caller of Complete returns.
 */
public void Complete(int _id) throws Exception{
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",this);
}
}
