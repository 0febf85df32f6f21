/*
 * Test of the back key: the first press shows a toast, a second press 1600 ms later only shows the
 * toast again, and a third right after it ends the app.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BackKeyTest extends AppTest {
	@Test
	public void aSecondBackWithinTheTimerEndsTheAppAndOneAfterItDoesNot() throws Exception {
		start(false);
		host.back();
		assertEquals("Press back button again for exit", ShadowToast.getTextOfLatestToast());
		host.advance(1600);
		host.back();
		assertFalse(host.ended());
		assertEquals(2, ShadowToast.shownToastCount());
		host.back();
		assertTrue(host.ended());
	}
}
