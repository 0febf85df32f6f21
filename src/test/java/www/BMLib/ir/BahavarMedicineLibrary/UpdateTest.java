/*
 * Makes the update check offer a newer version, then checks that the app shows its "Updating..."
 * progress dialog, keeps no AndroidSetup.apk afterwards and still lists three rows.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTest {
	@Test
	public void aNewerPackageNotSignedLikeTheAppIsDeletedAndListingGoesOn() throws Exception {
		// Soap answers with its package link whenever this version is newer than the one the app
		// reports.
		System.setProperty("standin.update", "2.0");
		start(true);
		boolean updating = false;
		for (Dialog d : ShadowDialog.getShownDialogs())
			updating |= d instanceof ProgressDialog && org.robolectric.Shadows.shadowOf((ProgressDialog) d).getMessage().toString().equals("Updating...");
		assertTrue(updating);
		assertFalse(database("AndroidSetup.apk").exists());
		assertEquals(3, host.rows().size());
	}
}
