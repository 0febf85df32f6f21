/*
 * Stateless text helpers for talking to a SOAP service and reading JSON. _buildsoaprequest builds
 * a SOAP 1.2 envelope as a string from an operation name and a parameter map. _parsesoapresult
 * cuts the inner text of a named tag out of a reply. _getjsonvalue reads one field of a top-level
 * JSON object as a string.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

public class webuttils{
	private static webuttils mostCurrent = new webuttils();
	/**
	 * As a code module it has no instance to hand out, so this always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public Common __c = null;
	public main _main = null;
	public dnld _dnldactivity = null;
	public httputils3service3 _httputils3service3 = null;
	public downloadservice3 _downloadservice3 = null;
	public httputils2service _httputils2service = null;
	public static String  _getjsonvalue(BA _ba,String _jsonstring,String _fieldname) throws Exception{
JSONParser _parser = null;
Map _m = null;
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
// NextObject expects the text to begin with a JSON object; only its top-level fields can be read.
_m = _parser.NextObject();
return BA.ObjectToString(_m.Get(_fieldname));
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _buildsoaprequest(BA _ba,String _namespace,String _operationname,Map _parameters) throws Exception{
String _env = "";
String _params = "";
BA.IterableList _keys;
int _index;
int _count;
String _key = "";
// A null or empty map gives no parameter elements, which later makes the operation element
// self-close.
if (Common.Not(_parameters == null) && _parameters.getSize()>0) { 
_keys = _parameters.Keys();
_index = 0;
_count = _keys.getSize();
for (; _index < _count;_index++){
_key = BA.ObjectToString(_keys.Get(_index));
// Each key becomes one element, so a map {id: 5} appends "<id>5</id>". Keys and values are
// inserted verbatim.
_params = (_params+"<@ParameterName>@ParameterValue</@ParameterName>").replace("@ParameterName",_key).replace("@ParameterValue",BA.ObjectToString(_parameters.Get(_key)));
	};
 }
;
_env = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"+"<soap12:Envelope xmlns:"+"xsi"+"=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
_env = _env+"<soap12:Body>";
// The operation element always carries the same fixed default namespace; the _namespace argument
// is not used in building it.
_env = (_env+"<"+_operationname+" xmlns=\"@URL\"").replace("@URL","http://tempuri.org/WebService1/Service1");
// With no parameters the operation element self-closes, e.g. <Op xmlns="..." />.
if ((_params).equals("")) { 
_env = _env+" />";
 }else {
_env = _env+">";
_env = _env+_params;
_env = _env+"</"+_operationname+">";
 };
_env = _env+"</soap12:Body>";
_env = _env+"</soap12:Envelope>";
return _env;
}
public static String  _parsesoapresult(BA _ba,String _xml,String _returntag) throws Exception{
int _startpos = 0;
int _endpos = 0;
String _result = "";
try {
_startpos = _xml.indexOf("<"+_returntag+">");
// The tag may carry attributes
if (_startpos<0) { 
// The fallback search matches the tag name followed by a space, as in "<r a=\"1\">".
_startpos = _xml.indexOf("<"+_returntag+" ");
 };
if (_startpos<0) { 
return "";};
// The start moves past the '>' of the opening tag. For "<r>abc</r>" with tag r, the start is 3 and
// the closing tag is at 6, giving "abc".
_startpos = _xml.indexOf(">",_startpos)+1;
// lastIndexOf takes the final closing tag, so nested tags of the same name stay inside the result.
_endpos = _xml.lastIndexOf("</"+_returntag+">");
// A missing closing tag (-1) or an empty element leaves the result as "".
if (_startpos<_endpos) { 
_result = _xml.substring(_startpos,_endpos);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("51835027",Common.LastException(_ba).getMessage(),0);
 };
return _result;
}
}
