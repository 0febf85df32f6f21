/*
 * Test of an offline start with two downloaded files. The no-connection dialog shows and the list
 * starts empty; then, at product code 03, entering the library lists only Gray Anatomy, as
 * downloaded.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.util.List;

public class StartOfflineTest extends AppTest {
	@Test
	public void withNoServerTheOfflineListShowsUnlockedDownloadedFiles() throws Exception {
		database("").mkdirs();
		Files.writeString(database("Gray Anatomy;016364.pdf").toPath(), "gray");
		Files.writeString(database("Pill Photos;045573.jpg").toPath(), "pill");
		start(false);
		assertTrue(host.screen().contains("filter field: Search List..., share icon: share"));
		assertTrue(host.dialogs().contains("Internet Connection Error: No internet connection Detect, Now application run in offline mode"));
		assertEquals("Offline Mode >  ( 0 ) items", host.top().getTitle().toString());
		// Set directly, as unlock does, before the list is loaded.
		main._productcode = "03";
		host.click("lblentercentlib");
		assertEquals("Offline Mode >  ( 1 ) items", host.top().getTitle().toString());
		assertEquals(List.of("Gray Anatomy | downloaded"), host.rows());
	}
}
