/*
 * Test of registration on a locked row. The empty and three-character answers are refused and the
 * prompt is shown again, and the eleven-character answer is sent. The licence service's refusal
 * then shows an error, and the app ends without writing activecode.txt.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class RegistrationTest extends AppTest {
	@Test
	public void aLockedRowAsksForAnElevenCharacterCodeThatTheLicenceServiceRefuses() throws Exception {
		start(true);
		host.tap("Surgery", false);
		host.answer("");
		host.answer("123");
		host.answer("12345678901");
		host.tap("Basic Surgery", false);
		int asked = 0;
		// Counts every shown prompt for the product code; three answers mean three prompts.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && "please input your Product Code (11 digit)".equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage())))
				asked++;
		assertEquals(3, asked);
		assertTrue(host.dialogs().get(0).startsWith("Registering Dialog: You need a new product code for complete access to this item"));
		assertTrue(host.dialogs().contains("Registering Error: Server Return Error"));
		assertTrue(host.ended());
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "activecode.txt").exists());
	}
}
