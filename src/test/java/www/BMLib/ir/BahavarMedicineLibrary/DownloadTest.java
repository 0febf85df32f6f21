/*
 * Test showing that downloading Gray Anatomy writes the whole body into BahavarDatabase, returns
 * to main and marks the row downloaded.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;

public class DownloadTest extends AppTest {
	@Test
	public void downloadedFileLandsInTheDatabaseAndTheListShowsIt() throws Exception {
		start(true);
		host.tap("Anatomy", false);
		unlock(100);
		host.tap("Gray Anatomy", false);
		assertTrue(host.screen().contains("label1: Gray Anatomy\n  label2: 2.5 MB"));
		host.click("btndownload");
		byte[] got = Files.readAllBytes(database("Gray Anatomy;016364.pdf").toPath());
		// 2621440 bytes is 2.5 × 1048576, the 2.5 MB that label2 showed.
		assertEquals(2621440, got.length);
		// Checks the start of the served body.
		assertArrayEquals("lmnop".getBytes(), java.util.Arrays.copyOf(got, 5));
		assertTrue(host.top() instanceof main);
		assertTrue(host.rows().contains("Gray Anatomy | 2.5 | downloaded"));
	}
}
