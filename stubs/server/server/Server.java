// Backend replacement: an in-memory HTTP server on 127.0.0.1 that answers the app's API by path (state from seed.json).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Server {
    /** One endpoint: gets the leniently parsed request body, returns the reply. Runs under the state lock. */
    public interface Handler {
        JsonObject handle(JsonObject req);
    }

    /** Endpoints keyed by their full path with repeated '/' collapsed, e.g. "/FInterface/Login/login_do2". */
    static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        LoginApi.routes();
        TeamApi.routes();
        AccountApi.routes();
        WalletApi.routes();
        NoticeApi.routes();
        CollegeApi.routes();
        GoodsApi.routes();
        CartApi.routes();
        OrderApi.routes();
        StoreApi.routes();
        RegisterApi.routes();
    }

    static final Path DIR = Paths.get(System.getProperty("server.dir", "stubs/server"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]*))");
    static final AtomicInteger SEQ = new AtomicInteger();

    /** The whole state: the tables of seed.json ("users", "stores", ...), changed by the handlers. */
    static JsonObject db;
    static Path uploadDir;
    static HttpServer http;

    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** Starts once (0 = any free port) and returns the port; later calls return the same port. */
    public static synchronized int start(int port) {
        if (http == null) {
            try {
                uploadDir = Files.createTempDirectory("server-uploads");
                reset();
                final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", Server::exchange);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "server");
                    t.setDaemon(true);
                    return t;
                }));
                // started from a daemon thread: its dispatcher thread inherits that and never keeps the JVM alive
                Thread t = new Thread(s::start);
                t.setDaemon(true);
                t.start();
                t.join();
                http = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return http.getAddress().getPort();
    }

    /** Reloads the state from seed.json and drops the uploaded files. */
    public static synchronized void reset() {
        try {
            db = JsonParser.parseString(Files.readString(DIR.resolve("seed.json"))).getAsJsonObject();
            if (uploadDir != null) {
                try (Stream<Path> s = Files.walk(uploadDir)) {
                    for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                        if (!p.equals(uploadDir)) Files.delete(p);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path == null ? "/" : path.replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/youpin/Uploads/")) path = path.substring(7); // college posts prefix images with /youpin
            if (path.startsWith("/Uploads/")) {
                serveFile(ex, path.substring("/Uploads/".length()));
                return;
            }
            JsonObject out;
            try {
                synchronized (Server.class) {
                    Handler h = ROUTES.get(path);
                    if (path.equals("/FInterface/Image/UploadImg")) out = upload(body);
                    else if (h == null) out = reply(0, "接口不存在");
                    else out = h.handle(parse(body));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = reply(0, "服务器错误");
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Lenient JSON object (unquoted values, trailing garbage); failing that, the "key":value pairs found in it. */
    static JsonObject parse(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        try {
            JsonReader r = new JsonReader(new StringReader(s));
            r.setLenient(true);
            JsonElement e = JsonParser.parseReader(r);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // fall through to the pairs
        }
        JsonObject o = new JsonObject();
        Matcher m = PAIR.matcher(s);
        while (m.find()) o.addProperty(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        return o;
    }

    /** Image/UploadImg: body "<ext>|<desc>|" + raw bytes; stored and served at /Uploads + url. Reply kept ASCII. */
    static JsonObject upload(byte[] body) {
        int a = indexOf(body, 0), b = a < 0 ? -1 : indexOf(body, a + 1);
        if (b < 0) return reply(0, "upload failed");
        String ext = clean(new String(body, 0, a, StandardCharsets.US_ASCII), "jpg");
        String desc = clean(new String(body, a + 1, b - a - 1, StandardCharsets.US_ASCII), "file");
        String url = "/" + desc + "/u" + SEQ.incrementAndGet() + "." + ext;
        try {
            Path f = uploadDir.resolve(url.substring(1));
            Files.createDirectories(f.getParent());
            Files.write(f, java.util.Arrays.copyOfRange(body, b + 1, body.length));
        } catch (IOException e) {
            return reply(0, "upload failed");
        }
        JsonObject r = reply(1, "ok");
        r.addProperty("url", url);
        return r;
    }

    static int indexOf(byte[] body, int from) {
        for (int i = from; i < body.length; i++) if (body[i] == '|') return i;
        return -1;
    }

    static String clean(String s, String dflt) {
        s = s.replaceAll("[^A-Za-z0-9_]", "");
        return s.isEmpty() ? dflt : s;
    }

    /** GET /Uploads/...: an uploaded file, else a seed image from stubs/server/uploads. */
    static void serveFile(HttpExchange ex, String rel) throws IOException {
        Path f = null;
        if (!rel.contains("..")) {
            f = uploadDir == null ? null : uploadDir.resolve(rel);
            if (f == null || !Files.isRegularFile(f)) f = DIR.resolve("uploads").resolve(rel);
        }
        if (f == null || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String n = rel.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    // ---- helpers for handlers ----

    /** The {status, msg} envelope; handlers add their data to it. */
    static JsonObject reply(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** A value as trimmed text (numbers as written), "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** A value as an int (number or numeric text), 0 otherwise. */
    public static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A table of the state, created empty when missing. */
    public static JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose value under key reads as the given text, or null. */
    public static JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
