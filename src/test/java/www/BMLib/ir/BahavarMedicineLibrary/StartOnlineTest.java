/*
 * Test showing that an online start logs in, titles the screen, lists the three root folders and
 * leaves _pathresponse at folderid=0.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class StartOnlineTest extends AppTest {
	@Test
	public void startLogsInAndListsTheRootFolders() throws Exception {
		start(true);
		assertEquals("Sample Reading Room", host.top().getTitle().toString());
		assertEquals(List.of("Anatomy | folder", "Pharmacology | folder", "Surgery | folder"), host.rows());
		assertEquals("folderid=0", main._pathresponse);
	}
}
