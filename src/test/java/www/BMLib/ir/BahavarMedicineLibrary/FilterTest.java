/*
 * Test showing that typing in the filter keeps only matching rows, ignoring case, and erasing the
 * text restores all four rows.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class FilterTest extends AppTest {
	@Test
	public void typingKeepsMatchingRowsAndErasingReloadsTheList() throws Exception {
		start(true);
		host.tap("Anatomy", false);
		host.type("gray anatomy");
		assertEquals(List.of("Gray Anatomy | 2.5 | locked"), host.rows());
		host.erase();
		assertEquals(4, host.rows().size());
	}
}
