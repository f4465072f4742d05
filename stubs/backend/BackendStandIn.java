/*
 * Stand-in for the app's backend server, which cannot be had. A small HTTP server on
 * localhost:8080 that answers the paths StringbeanBackendService calls (all POST with a JSON body,
 * or multipart with a "msg" JSON part and a file), the uploaded files (GET /files/<id>?token=...)
 * and the geocode look-up of LocationUtils (GET /maps/api/geocode/json?address=...). It keeps its
 * state in memory, starting from the seed file stubs/backend/seed.json; Store does the work.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendStandIn {

    public static final int PORT = 8080;
    public static final String BASE_URL = "http://localhost:" + PORT + "/";
    // the running server is kept in the system properties, so that a second class loader (another
    // Robolectric sandbox in the same JVM) sees it too and does not bind the port again
    private static final String RUNNING_KEY = "backend.BackendStandIn.server";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperties().get(RUNNING_KEY) != null) {
            return;
        }
        try {
            Store store = Store.fromSeed();
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/", exchange -> handle(store, exchange));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(RUNNING_KEY, server);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + PORT, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in serving on " + BASE_URL + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private static void handle(Store store, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.startsWith("files/")) {
                    Store.StoredFile file = store.file(path.substring("files/".length()), query.get("token"));
                    if (file == null) {
                        send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, file.contentType, file.bytes);
                    }
                } else if (path.equals("maps/api/geocode/json")) {
                    sendJson(exchange, Store.geocode(query.get("address")));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject body;
            Store.Upload upload = null;
            if (contentType != null && contentType.startsWith("multipart/")) {
                upload = parseMultipart(raw, contentType);
                body = upload.msg != null ? upload.msg : new JsonObject();
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()).trim() : null;
            JsonObject reply = store.call(path, body, token, upload);
            if (reply == null) {
                send(exchange, 404, "text/plain", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(exchange, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, Store.failed("500", "stand-in error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // one exchange a connection: no kept-alive connection is left between tests
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** multipart/form-data: the part named "msg" is JSON, a part with a file name is the file. */
    private static Store.Upload parseMultipart(byte[] raw, String contentType) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Store.Upload upload = new Store.Upload();
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headerEnd + 4;
            int bodyEnd = next - 2; // CRLF before the next delimiter
            byte[] partBody = java.util.Arrays.copyOfRange(raw, bodyStart, Math.max(bodyStart, bodyEnd));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                upload.fileName = fileName;
                upload.bytes = partBody;
                String type = headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                upload.contentType = type.equals(headers) ? null : type.trim();
            } else if ("msg".equals(name)) {
                upload.msg = JsonParser.parseString(new String(partBody, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            pos = next;
        }
        return upload;
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static JsonArray array(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(String.valueOf(v));
        }
        return a;
    }
}
