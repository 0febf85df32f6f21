// Stand-in for the app maker's SOAP service at https://webservice.example/service1.asmx (update check, cloud credentials, root path, the Active licence service that always refuses) and its update package.
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Soap {
    private static final Pattern OPERATION = Pattern.compile("<soap12:Body><([^ >/]*) xmlns=");
    private static final Pattern STRING = Pattern.compile("<string>(.*?)</string>", Pattern.DOTALL);
    private static final String PACKAGE_URL = "https://webservice.example/AndroidSetup.apk";

    private Soap() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/AndroidSetup.apk")) {
            String text = "stand-in update package, version " + System.getProperty("standin.update") + "\n";
            Servers.answer(exchange, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.equals("/service1.asmx")) {
            Servers.answer(exchange, 404, null, new byte[0]);
            return;
        }
        String request = Servers.body(exchange);
        Matcher found = OPERATION.matcher(request);
        String operation = found.find() ? found.group(1) : "";
        List<String> strings = new ArrayList<>();
        Matcher string = STRING.matcher(request);
        while (string.find()) {
            strings.add(string.group(1));
        }
        String value;
        if (operation.equals("path")) {
            value = "folderid=0";
        } else if (operation.equals("Active")) {
            value = "Error";
        } else if (!operation.isEmpty()) {
            value = "";
        } else if (strings.size() > 14 && Cloud.issued(strings.get(14))) {
            value = Cloud.credentials(strings.get(14));
        } else if (strings.size() > 7 && newer(System.getProperty("standin.update"), strings.get(7))) {
            value = PACKAGE_URL;
        } else {
            value = "No update";
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + operation + "Response xmlns=\"http://tempuri.org/WebService1/Service1\">"
                + "<" + operation + "Result>" + value + "</" + operation + "Result>"
                + "</" + operation + "Response></soap12:Body></soap12:Envelope>";
        Servers.answer(exchange, 200, "application/soap+xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    // Compares dotted version numbers, e.g. "2.0" is newer than "1.9.5".
    private static boolean newer(String offered, String current) {
        if (offered == null) {
            return false;
        }
        String[] a = offered.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int order = Integer.compare(number(a, i), number(b, i));
            if (order != 0) {
                return order > 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int index) {
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
