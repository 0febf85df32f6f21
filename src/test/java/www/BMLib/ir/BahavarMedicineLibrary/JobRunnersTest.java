/*
 * Test of the two job runners. A broadcast to the receiver of httputils3service3 starts that
 * service with the app's cache folder as _cachedir. Two httpjob downloads with main as target then
 * end, one successful with its body and one failed with JobResult "Not Found".
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class JobRunnersTest extends AppTest {
	@Test
	public void jobsCompleteWithTheirBodyOrErrorAndTheBroadcastStartsTheService() throws Exception {
		start(false);
		host.app.sendBroadcast(new Intent(host.app, httputils3service3.httputils3service3_BR.class));
		host.settle();
		assertTrue(httputils3service3.mostCurrent != null);
		assertEquals(host.app.getCacheDir().toString(), httputils3service3._cachedir);
		standin.Servers.start();
		httpjob found = new httpjob();
		found._initialize(main.processBA, "", main.getObject());
		found._download("https://webservice.example/AndroidSetup.apk");
		httpjob missing = new httpjob();
		missing._initialize(main.processBA, "", main.getObject());
		missing._download("https://webservice.example/missing");
		host.settle();
		assertTrue(found._success);
		assertTrue(found._getstring().startsWith("stand-in update package"));
		assertFalse(missing._success);
		assertEquals("Not Found", missing.JobResult);
	}
}
