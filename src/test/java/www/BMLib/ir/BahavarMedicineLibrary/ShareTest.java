/*
 * Test showing that the share icon and the top bar each start a chooser around a plain-text
 * ACTION_SEND that carries the share text, along with a toast.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {
	@Test
	public void shareIconAndTopBarOfferTheShareTextToAChooser() throws Exception {
		start(false);
		host.click("share");
		host.click("pnltop");
		assertEquals(2, host.started.size());
		assertEquals("Share This Library With Your Friends...", ShadowToast.getTextOfLatestToast());
		for (Intent chooser : host.started) {
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("text/plain", send.getType());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Join to Biggest Medical Library"));
		}
	}
}
