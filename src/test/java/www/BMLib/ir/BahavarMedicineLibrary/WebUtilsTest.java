/*
 * Calls webuttils' SOAP and JSON helpers directly. The request body holds one element per map
 * entry inside the operation element, or a self-closed operation element when the map is empty.
 * The parser returns a tag's inner text despite attributes, or an empty string when the tag is
 * empty or missing.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.collections.Map;

@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {
	@Test
	public void envelopeHoldsEachParameterOrSelfClosesWithoutAny() throws Exception {
		Map parameters = new Map();
		parameters.Initialize();
		String body = "<soap12:Body><path xmlns=\"http://tempuri.org/WebService1/Service1\" /></soap12:Body>";
		// The regex cuts the envelope down to its Body element, so only that part is compared.
		assertEquals(body, webuttils._buildsoaprequest(null, "", "path", parameters).replaceAll(".*(<soap12:Body>.*</soap12:Body>).*", "$1"));
		parameters.Put("code", "42");
		// The value's markup appears unescaped in the body, so a parameter can carry XML of its
		// own.
		parameters.Put("param", "<string>O'Brien</string>");
		body = "<soap12:Body><Active xmlns=\"http://tempuri.org/WebService1/Service1\"><code>42</code><param><string>O'Brien</string></param></Active></soap12:Body>";
		assertEquals(body, webuttils._buildsoaprequest(null, "", "Active", parameters).replaceAll(".*(<soap12:Body>.*</soap12:Body>).*", "$1"));
	}

	@Test
	public void resultIsTheTextWithinTheTagEvenWithAttributes() throws Exception {
		assertEquals("folderid=0", webuttils._parsesoapresult(null, "<r><pathResult a=\"1\">folderid=0</pathResult></r>", "pathResult"));
		assertEquals("", webuttils._parsesoapresult(null, "<pathResult></pathResult>", "pathResult"));
		assertEquals("", webuttils._parsesoapresult(null, "<other>x</other>", "pathResult"));
		assertEquals("t0k", webuttils._getjsonvalue(null, "{\"result\":0,\"auth\":\"t0k\"}", "auth"));
	}
}
