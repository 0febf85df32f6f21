/*
 * Test of the download screen. A long press opens dnld, download shows progressbar2, and cancel
 * returns to main with no file and the row still not downloaded. With the servers stopped, a
 * second download fails with a ConnectException dialog and again leaves no file.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class CancelDownloadTest extends AppTest {
	@Test
	public void longPressOpensTheDownloadScreenWhereCancelOrAFailureLeavesNoFile() throws Exception {
		start(true);
		host.tap("Surgery", false);
		unlock(100);
		host.tap("Basic Surgery", true);
		assertTrue(host.top() instanceof dnld);
		host.view("btndownload").performClick();
		assertEquals(View.VISIBLE, host.view("progressbar2").getVisibility());
		host.click("btncancel");
		assertTrue(host.top() instanceof main);
		assertFalse(database("Basic Surgery;050230.pdf").exists());
		assertTrue(host.rows().contains("Basic Surgery | 1.8 | not downloaded"));
		host.tap("Basic Surgery", false);
		standin.Servers.stop();
		host.click("btndownload");
		assertTrue(host.dialogs().get(0).startsWith("Download Error: java.net.ConnectException"));
		assertFalse(database("Basic Surgery;050230.pdf").exists());
	}
}
