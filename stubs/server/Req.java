// Stand-in for the school's REST server: one request (path vars, query/form/multipart params, uploaded files, user).
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** The extension of the file's name, else otherwise. */
        public String ext(String otherwise) {
            String f = filename == null ? "" : filename.trim();
            int dot = f.lastIndexOf('.');
            return dot < 0 ? otherwise : f.substring(dot + 1);
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=(?:\"([^\"]*)\"|([^;\\s]+))");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=(?:\"([^\"]*)\"|([^;\\s]+))");

    public final SchoolServer server;
    public final String method;
    public final String path;
    private final HttpExchange ex;
    private final Map<String, String> vars;
    private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    private final List<Part> parts = new ArrayList<Part>();
    private final byte[] body;
    private String msg = "成功";
    private final JsonObject top = new JsonObject();

    Req(SchoolServer server, HttpExchange ex, String path, Map<String, String> vars, byte[] body) {
        this.server = server;
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.vars = vars;
        this.body = body;
        parseQuery(ex.getRequestURI().getRawQuery());
        String ct = header("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase();
        if (lct.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8));
        else if (lct.startsWith("multipart/")) parseMultipart(boundary(ct));
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String token() {
        String t = header("Set-Token");
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    public JsonObject user() {
        return server.userOf(token());
    }

    public int userId() throws ApiError {
        JsonObject u = user();
        if (u == null) throw ApiError.relogin();
        return Json.num(u, "userId", 0);
    }

    public String path(String name) {
        return vars.get(name);
    }

    public int pathInt(String name) throws ApiError {
        try {
            return Integer.parseInt(vars.get(name));
        } catch (RuntimeException e) {
            throw ApiError.fail("参数错误: " + name);
        }
    }

    public String param(String name) {
        List<String> l = params.get(name);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    public List<String> params(String name) {
        List<String> l = params.get(name);
        return l == null ? Collections.<String>emptyList() : l;
    }

    public Map<String, List<String>> params() {
        return params;
    }

    public int paramInt(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String require(String name) throws ApiError {
        String v = param(name);
        if (v == null || v.isEmpty()) throw ApiError.fail("缺少参数: " + name);
        return v;
    }

    public Map<String, byte[]> files() {
        Map<String, byte[]> m = new LinkedHashMap<String, byte[]>();
        for (Part p : parts) m.put(p.name, p.bytes);
        return m;
    }

    public List<Part> parts() {
        return parts;
    }

    public Part part(String name) {
        for (Part p : parts) if (p.name.equals(name)) return p;
        return null;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public void msg(String msg) {
        this.msg = msg;
    }

    public String msg() {
        return msg;
    }

    /** Adds a field beside code, msg and data in the answer (e.g. a list's counts). */
    public void top(String key, Object value) {
        top.add(key, Json.tree(value));
    }

    JsonObject top() {
        return top;
    }

    private void add(String k, String v) {
        List<String> l = params.get(k);
        if (l == null) params.put(k, l = new ArrayList<String>());
        l.add(v);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            add(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String boundary(String ct) {
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) return p.substring(9).replaceAll("^\"|\"$", "");
        }
        throw new IllegalArgumentException("multipart without boundary: " + ct);
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            int h = body.length > start + 1 && body[start] == '\r' && body[start + 1] == '\n' ? start - 2 : indexOf(body, crlf2, start);
            if (h >= 0 && h <= end) {
                Map<String, String> headers = new LinkedHashMap<String, String>();
                String head = h < start ? "" : new String(body, start, h - start, StandardCharsets.UTF_8);
                for (String line : head.split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c > 0) headers.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
                }
                byte[] content = new byte[end - (h + 4)];
                System.arraycopy(body, h + 4, content, 0, content.length);
                addPart(headers, content);
            }
            pos = end + 2;
        }
    }

    private void addPart(Map<String, String> headers, byte[] content) {
        String cd = headers.get("content-disposition");
        String name = cd == null ? null : group(NAME, cd);
        if (name == null) name = "";
        String filename = cd == null ? null : group(FILENAME, cd);
        String type = headers.get("content-type");
        String lt = type == null ? "" : type.toLowerCase();
        boolean file = filename != null || lt.startsWith("image/") || lt.startsWith("video/") || lt.startsWith("audio/")
                || lt.startsWith("application/octet-stream");
        if (file) parts.add(new Part(name, filename, type, content));
        else add(name, new String(content, StandardCharsets.UTF_8));
    }
}
