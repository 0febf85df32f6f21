/*
 * Robolectric test showing that at an online start an activation file main rejects is deleted, the
 * error dialog is shown and the app ends before any folder query.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ActivationFileTest extends AppTest {
	@Test
	public void aWrongActivationFileIsDeletedAndTheAppEndsBeforeListing() throws Exception {
		File code = new File(RuntimeEnvironment.getApplication().getFilesDir(), "activecode.txt");
		// Five-line contents that the app refuses.
		Files.writeString(code.toPath(), "12345678905\n1111-2222-3333-4444\n000000-000000\nreader\n12345678905\n");
		start(true);
		assertFalse(code.exists());
		assertTrue(host.dialogs().contains("Activated File Error: Please Reinstall application"));
		assertTrue(host.ended());
		assertEquals("", main._lastfolderquery);
	}
}
