/*
 * Test of opening downloaded files. A tap or long press on a jpg row starts ACTION_VIEW with
 * image/jpeg, and a name with nothing after the dot opens as application/pdf. A file whose name
 * the app rejects gets the File Name Error and starts nothing.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.nio.file.Files;

public class OpenFileTest extends AppTest {
	@Test
	public void downloadedRowOpensAViewerByItsExtensionAndABadKeyIsRefused() throws Exception {
		database("").mkdirs();
		Files.writeString(database("Suture Guide;012440.jpg").toPath(), "image");
		Files.writeString(database("Operating Notes;012600.").toPath(), "notes");
		Files.writeString(database("Broken Atlas;010000.pdf").toPath(), "atlas");
		start(true);
		host.tap("Surgery", false);
		unlock(0);
		host.tap("Suture Guide", false);
		// Each opened file adds one intent to host.started.
		Intent view = host.started.get(0);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/jpeg", view.getType());
		assertEquals("image", read(view));
		// Here the long press opens the same file again.
		host.tap("Suture Guide", true);
		assertEquals("image", read(host.started.get(1)));
		host.tap("Operating Notes", false);
		view = host.started.get(2);
		assertEquals("application/pdf", view.getType());
		assertEquals("notes", read(view));
		host.back();
		host.tap("Anatomy", false);
		unlock(0);
		host.tap("Broken Atlas", false);
		assertTrue(host.dialogs().contains("File Name Error: The File Name is Invalid"));
		// Still three intents, because the refused file started no viewer.
		assertEquals(3, host.started.size());
	}

	/** Other apps get a content Uri that the app's provider opens, not a path to its private files. */
	private String read(Intent view) throws Exception {
		assertEquals("content", view.getData().getScheme());
		return new String(host.app.getContentResolver().openInputStream(view.getData()).readAllBytes());
	}
}
