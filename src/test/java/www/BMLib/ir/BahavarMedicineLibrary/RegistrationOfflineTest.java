/*
 * Test showing that when the servers stop before registration, an accepted eleven-character code
 * leads to the no-connection dialog and the app ends.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Servers;

public class RegistrationOfflineTest extends AppTest {
	@Test
	public void withTheServiceGoneRegistrationSaysNoConnectionAndTheAppEnds() throws Exception {
		start(true);
		host.tap("Anatomy", false);
		Servers.stop();
		host.answer("12345678901");
		host.tap("Skeleton Plates", false);
		assertTrue(host.dialogs().contains("Internet Connection Error: No internet connection, Please try again"));
		assertTrue(host.ended());
	}
}
