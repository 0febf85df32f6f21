/*
 * Test showing that a long press on a downloaded row asks before deleting. The answer back keeps
 * the file and leaves no dialog; Yes deletes the file, and the row then shows not downloaded.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;

public class DeleteFileTest extends AppTest {
	@Test
	public void longPressedDownloadedRowIsKeptOnCancelAndDeletedOnYes() throws Exception {
		database("").mkdirs();
		Files.writeString(database("Operating Notes;012600.").toPath(), "notes");
		start(true);
		host.tap("Surgery", false);
		unlock(0);
		host.answer("back");
		host.tap("Operating Notes", true);
		assertTrue(host.dialogs().isEmpty());
		assertTrue(database("Operating Notes;012600.").exists());
		host.answer("Yes");
		host.tap("Operating Notes", true);
		assertFalse(database("Operating Notes;012600.").exists());
		assertTrue(host.rows().contains("Operating Notes | 0.4 | not downloaded"));
	}
}
