/*
 * Points an intent's data at a file in the internal shared folder so that another app can read it.
 * _initialize must run first: it names and creates the folder and turns content Uris on. Provider
 * then opens the file named by the Uri's last segment from that same folder.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Class module that shares files of its shared folder with other applications: through the
 * provider below as content:// Uris, as _initialize sets, or as file:// Uris when _usefileprovider is off.
 */
public class fileprovider {
public BA ba;
public String _sharedfolder = "";
public boolean _usefileprovider = false;
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
_sharedfolder = File.Combine(File.getDirInternal(),"shared");
_usefileprovider = true;
File.MakeDir(File.getDirInternal(),"shared");
return "";
}
public String  _setfileuriasintentdata(IntentWrapper _intent,String _filename) throws Exception{
if (_usefileprovider) {
// Uri.encode keeps the spaces and the ';' of a name such as "Suture Guide;012440.jpg" inside one
// path segment, and getLastPathSegment decodes it back.
_intent.getObject().setData(Uri.parse("content://"+BA.packageName+".provider/"+Uri.encode(_filename)));
// Lets the receiving app read this Uri.
_intent.getObject().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
 }else {
// The raw path, unencoded and with no read grant.
_intent.getObject().setData(Uri.parse("file://"+File.Combine(_sharedfolder,_filename)));
 };
return "";
}
/** Opens the files of the shared folder for reading. */
public static class Provider extends ContentProvider {
@Override
public boolean onCreate() {
return true;
}
@Override
public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
// Opens the file read-only whatever mode is asked; a missing name throws FileNotFoundException.
return ParcelFileDescriptor.open(new java.io.File(new java.io.File(getContext().getFilesDir(),"shared"),uri.getLastPathSegment()),ParcelFileDescriptor.MODE_READ_ONLY);
}
@Override
public String getType(Uri uri) {
return null;
}
@Override
public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
return null;
}
@Override
public Uri insert(Uri uri, ContentValues values) {
return null;
}
@Override
public int delete(Uri uri, String selection, String[] args) {
return 0;
}
@Override
public int update(Uri uri, ContentValues values, String selection, String[] args) {
return 0;
}
}
}
