/*
 * Test showing that with unlock(2) the 2.9 MB Drug Handbook is refused with the bandwidth dialog,
 * main stays on top and no intent is started.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BandwidthTest extends AppTest {
	@Test
	public void aFileLargerThanTheBandwidthLeftIsNotDownloaded() throws Exception {
		start(true);
		host.tap("Pharmacology", false);
		unlock(2);
		host.tap("Drug Handbook", false);
		assertTrue(host.dialogs().contains("Bandwith Error: You Need Extera Bandwith for Downloading This Item"));
		assertTrue(host.top() instanceof main);
		assertEquals(0, host.started.size());
	}
}
