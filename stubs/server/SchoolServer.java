// Stand-in for the school's REST server: an in-process HTTP server on 127.0.0.1 answering the app's /api/ calls from in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SchoolServer {
    static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final List<Route> routes = new CopyOnWriteArrayList<Route>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<String, Integer>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger uploads = new AtomicInteger();
    private final List<String> failing = new CopyOnWriteArrayList<String>();

    private SchoolServer() throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        put("photos/headpic/head.png", PIXEL_PNG);
        AccountRoutes.register(this);
        DynamicRoutes.register(this);
        NoticeRoutes.register(this);
        ClassRoutes.register(this);
        SafetyRoutes.register(this);
    }

    public static SchoolServer start() {
        try {
            final SchoolServer s = new SchoolServer();
            Thread t = new Thread(s.http::start, "school-server-start");
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SchoolServer startForApp() {
        SchoolServer s = start();
        System.setProperty("api.base.url", s.baseUrl());
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String baseUrl() {
        return root() + "api/";
    }

    public Store store() {
        return store;
    }

    public List<String> calls() {
        return calls;
    }

    /** The next call "METHOD path" (as calls() lists it) answers HTTP 500 with no envelope, as a failing server would. */
    public void failNext(String call) {
        failing.add(call);
    }

    public SchoolServer on(String method, String pattern, boolean auth, Handler h) {
        Route r = new Route(method, pattern, auth, h);
        for (Route old : routes)
            if (old.method.equals(r.method) && String.join("/", old.segs).equals(String.join("/", r.segs))) routes.remove(old);
        routes.add(r);
        return this;
    }

    public SchoolServer on(String method, String pattern, Handler h) {
        return on(method, pattern, true, h);
    }

    public SchoolServer open(String method, String pattern, Handler h) {
        return on(method, pattern, false, h);
    }

    public String issueToken(JsonObject user) {
        int id = Json.num(user, "userId", 0);
        tokens.values().removeAll(Collections.singleton(id));
        String t = UUID.randomUUID().toString();
        tokens.put(t, id);
        return t;
    }

    public void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    public void dropTokens() {
        tokens.clear();
    }

    public JsonObject userOf(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : store.find("users", "userId", id);
    }

    public String keep(byte[] bytes, String ext) {
        String e = ext == null || ext.isEmpty() ? "bin" : ext.replaceFirst("^\\.", "");
        String rel = "upload/" + uploads.incrementAndGet() + "." + e;
        put(rel, bytes);
        return rel;
    }

    public void put(String relPath, byte[] bytes) {
        files.put(relPath.replaceFirst("^/+", ""), bytes);
    }

    public byte[] file(String relPath) {
        return files.get(relPath.replaceFirst("^/+", ""));
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawPath();
            if (raw.startsWith("/api/")) api(ex, raw.substring(5), body);
            else {
                String rel = Req.decode(raw.replace("+", "%2B")).replaceFirst("^/+", "");
                byte[] b = "GET".equals(ex.getRequestMethod()) ? file(rel) : null;
                calls.add(ex.getRequestMethod() + " /" + rel);
                if (b == null) send(ex, 404, "text/plain", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(rel), b);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", t.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String rel, byte[] body) throws Exception {
        String method = ex.getRequestMethod().toUpperCase();
        String[] segs = Route.split(rel);
        for (int i = 0; i < segs.length; i++) segs[i] = Req.decode(segs[i].replace("+", "%2B"));
        String path = String.join("/", segs);
        calls.add(method + " " + path);
        if (failing.remove(method + " " + path)) {
            send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Route best = null;
        Map<String, String> vars = null;
        for (Route r : routes) {
            Map<String, String> v = r.match(method, segs);
            if (v != null && (best == null || r.literals > best.literals)) {
                best = r;
                vars = v;
            }
        }
        if (best == null) {
            send(ex, 404, "text/plain", ("no route: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req q = new Req(this, ex, path, vars, body);
        JsonObject answer;
        if (best.auth && q.user() == null) answer = envelope("01", "请重新登录", null);
        else {
            try {
                Object data = best.handler.handle(q);
                answer = envelope("00", q.msg(), data);
                for (Map.Entry<String, com.google.gson.JsonElement> e : q.top().entrySet()) answer.add(e.getKey(), e.getValue());
            } catch (ApiError e) {
                answer = envelope(e.code, e.getMessage(), null);
            }
        }
        if (Boolean.getBoolean("server.log")) System.err.println("[server] " + method + " " + path + " -> " + answer);
        send(ex, 200, "application/json; charset=UTF-8", OUT.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", Json.tree(data));
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }
}
