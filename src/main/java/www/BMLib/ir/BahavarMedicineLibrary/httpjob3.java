/*
 * One GET download for httputils3service3; dnld reads JobSuccess as its result. _download queues
 * SubmitJob, and Complete records the task id and queues JobDone on the target, which here is
 * downloadservice3. The body stays in that service's _cachedir under the id until _release.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Class module of one download run by httputils3service3. The body is kept in that service's cache
 * folder, in the file named by the job id; jobdone is raised on the target when the job completes.
 */
public class httpjob3 {
public BA ba;
public String _jobname = "";
public boolean JobSuccess = false;
public String username = "";
public String password = "";
public String JobResult = "";
public Object tag = null;
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
public OkHttpClientWrapper.OkHttpRequest  getUrl() throws Exception{
return _req;
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba,httputils3service3.getObject(),"SubmitJob",this);
return "";
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
// downloadservice3's jobdone calls _release right after the _complete call, so this stream must be
// opened and read inside that call.
return File.OpenInput(httputils3service3._cachedir,BA.NumberToString(_taskid));
}
public String  _release() throws Exception{
File.Delete(httputils3service3._cachedir,BA.NumberToString(_taskid));
return "";
}
public void Complete(int _id) throws Exception{
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",this);
}
}
