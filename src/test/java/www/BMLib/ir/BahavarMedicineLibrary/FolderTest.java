/*
 * Test showing that opening Pharmacology titles the screen with its item count and lists its three
 * locked files, and that back shows the three root folders again.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class FolderTest extends AppTest {
	@Test
	public void aFolderRowListsItsLockedFilesAndBackReturnsToTheRoot() throws Exception {
		start(true);
		host.tap("Pharmacology", false);
		assertEquals("Pharmacology ( 3 ) items", host.top().getTitle().toString());
		assertEquals(List.of("Pill Photos | 0.8 | locked", "Drug Handbook | 2.9 | locked", "Dosage Tables | 0.4 | locked"), host.rows());
		host.back();
		assertEquals(List.of("Anatomy | folder", "Pharmacology | folder", "Surgery | folder"), host.rows());
	}
}
