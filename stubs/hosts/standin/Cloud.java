// Stand-in for the cloud storage API at https://api.pcloud.com (getdigest, userinfo, listfolder, getfilelink) and its file host (/dl/...), serving the sample library in stubs/library/library.txt.
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

final class Cloud {
    static final String USER = "reader@library.example";
    static final String PASSWORD = "reading-room";
    private static final Path LIBRARY = Path.of("stubs/library/library.txt");
    private static final String LOGIN_FAILED = "{\"result\":2000,\"error\":\"Log in failed.\"}";
    private static final String LOGIN_REQUIRED = "{\"result\":1000,\"error\":\"Log in required.\"}";
    private static final String NO_FOLDER = "{\"result\":2005,\"error\":\"Directory does not exist.\"}";
    private static final String NO_FILE = "{\"result\":2009,\"error\":\"File not found.\"}";
    private static final Set<String> DIGESTS = ConcurrentHashMap.newKeySet();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RANDOM = new SecureRandom();

    private record Entry(int folderId, String folder, int fileId, String name, long size) {
    }

    private Cloud() {
    }

    static boolean issued(String digest) {
        return DIGESTS.contains(digest);
    }

    // The login the SOAP service hands out for an issued digest.
    static String credentials(String digest) {
        String password = System.getProperty("standin.password", PASSWORD);
        return "username=" + USER + "&digest=" + digest + "&passworddigest=" + passwordDigest(password, USER, digest);
    }

    private static String passwordDigest(String password, String user, String digest) {
        return Servers.sha1(password + Servers.sha1(user.toLowerCase()) + digest);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/dl/")) {
            download(exchange, path);
            return;
        }
        Map<String, String> params = params(exchange);
        String json;
        switch (path) {
            case "/getdigest" -> json = getdigest();
            case "/userinfo" -> json = userinfo(params);
            case "/listfolder" -> json = listfolder(params);
            case "/getfilelink" -> json = getfilelink(params);
            default -> {
                Servers.answer(exchange, 404, null, new byte[0]);
                return;
            }
        }
        Servers.answer(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String getdigest() {
        String digest = randomHex();
        DIGESTS.add(digest);
        // The expiry is only reported: a digest stays in DIGESTS for good, unlike the real API's
        // digests, which stop being accepted once expired.
        String expires = ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(30).format(DateTimeFormatter.RFC_1123_DATE_TIME);
        return "{\"result\":0,\"digest\":" + quote(digest) + ",\"expires\":" + quote(expires) + "}";
    }

    private static String userinfo(Map<String, String> params) {
        String user = params.getOrDefault("username", "");
        String digest = params.getOrDefault("digest", "");
        String given = params.getOrDefault("passworddigest", "");
        if (!user.equalsIgnoreCase(USER) || !DIGESTS.contains(digest) || !given.equals(passwordDigest(PASSWORD, user, digest))) {
            return LOGIN_FAILED;
        }
        // The real userinfo returns auth only when getauth=1 is sent; here every valid login gets
        // a new token, whatever the parameters.
        String token = randomHex();
        TOKENS.add(token);
        return "{\"result\":0,\"auth\":" + quote(token) + ",\"email\":" + quote(USER) + "}";
    }

    private static String listfolder(Map<String, String> params) throws IOException {
        if (!TOKENS.contains(params.getOrDefault("auth", ""))) {
            return LOGIN_REQUIRED;
        }
        int folderId = number(params.get("folderid"));
        String name = folderId == 0 ? "/" : null;
        StringJoiner rows = new StringJoiner(",");
        Set<Integer> listed = new HashSet<>();
        for (Entry e : library()) {
            // Folder 0 lists only folders and every other folder lists only files, so the tree is
            // one level deep; the real listfolder returns whatever the folder holds.
            if (folderId == 0 && listed.add(e.folderId())) {
                rows.add("{\"isfolder\":true,\"name\":" + quote(e.folder()) + ",\"folderid\":" + e.folderId() + "}");
            } else if (e.folderId() == folderId) {
                name = e.folder();
                rows.add("{\"isfolder\":false,\"name\":" + quote(e.name()) + ",\"fileid\":" + e.fileId() + ",\"size\":" + e.size() + "}");
            }
        }
        if (name == null) {
            return NO_FOLDER;
        }
        // Entries carry only a name, an id and, for files, a size, far fewer fields than the real
        // API's metadata.
        return "{\"result\":0,\"metadata\":{\"folderid\":" + folderId + ",\"name\":" + quote(name)
                + ",\"isfolder\":true,\"contents\":[" + rows + "]}}";
    }

    private static String getfilelink(Map<String, String> params) throws IOException {
        if (!TOKENS.contains(params.getOrDefault("auth", ""))) {
            return LOGIN_REQUIRED;
        }
        Entry e = file(number(params.get("fileid")));
        if (e == null) {
            return NO_FILE;
        }
        String link = "/dl/" + e.fileId() + "/" + URLEncoder.encode(e.name(), StandardCharsets.UTF_8).replace("+", "%20");
        return "{\"result\":0,\"path\":" + quote(link) + ",\"hosts\":[\"api.pcloud.com\"]}";
    }

    // Serves exactly size bytes of a letter pattern that starts at the file id.
    private static void download(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Entry e = parts.length > 2 ? file(number(parts[2])) : null;
        if (e == null) {
            Servers.answer(exchange, 404, null, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, e.size());
        byte[] chunk = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long sent = 0; sent < e.size(); ) {
                int n = (int) Math.min(chunk.length, e.size() - sent);
                for (int i = 0; i < n; i++) {
                    chunk[i] = (byte) ('a' + (e.fileId() + sent + i) % 26);
                }
                out.write(chunk, 0, n);
                sent += n;
            }
        }
    }

    private static Entry file(int fileId) throws IOException {
        for (Entry e : library()) {
            if (e.fileId() == fileId) {
                return e;
            }
        }
        return null;
    }

    // Lines "folder<TAB>file name<TAB>size"; folders are numbered 1, 2, ... in order, file ids are folder id * 10 + 1, 2, ...
    private static List<Entry> library() throws IOException {
        List<Entry> entries = new ArrayList<>();
        Map<String, Integer> folders = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (String line : Files.readAllLines(LIBRARY, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            int folderId = folders.computeIfAbsent(f[0], k -> folders.size() + 1);
            int fileId = folderId * 10 + counts.merge(f[0], 1, Integer::sum);
            entries.add(new Entry(folderId, f[0], fileId, f[1], Long.parseLong(f[2].trim())));
        }
        return entries;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + Servers.body(exchange)).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String randomHex() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // A JSON string; "/" is escaped as "\/" as the real API does.
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/") + "\"";
    }
}
