/*
 * Test showing that a refused cloud login shows the switch-to-offline toast and titles the screen
 * with zero items.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginRefusedTest extends AppTest {
	@Test
	public void aRefusedCloudLoginSwitchesToOfflineMode() throws Exception {
		System.setProperty("standin.password", "not the account's");
		start(true);
		assertEquals("Switching to offline mode...", ShadowToast.getTextOfLatestToast());
		assertEquals("Offline Mode >  ( 0 ) items", host.top().getTitle().toString());
	}
}
