// Stand-in for the school's REST server: small helpers to build, read, sort and page Gson trees, and the answers' date form.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Json {
    public static final Gson GSON = new Gson();
    /** The form of the dates in answers, which the app parses. */
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Json() {
    }

    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(tree(x));
        return a;
    }

    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    public static boolean contains(JsonArray a, Object value) {
        if (a != null) for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value))) return true;
        return false;
    }

    public static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            return def;
        }
    }

    public static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** A copy of the list, the highest idField first. */
    public static List<JsonObject> newestFirst(List<JsonObject> list, final String idField) {
        List<JsonObject> out = new ArrayList<JsonObject>(list);
        out.sort((a, b) -> num(b, idField, 0) - num(a, idField, 0));
        return out;
    }

    /** At most length items of the list from start; none past the end. */
    public static List<JsonObject> page(List<JsonObject> all, int start, int length) {
        int from = Math.min(all.size(), Math.max(0, start));
        return new ArrayList<JsonObject>(all.subList(from, from + Math.min(all.size() - from, Math.max(0, length))));
    }

    /** The page a request asks for by iDisplayStart and iDisplayLength (20 unless given). */
    public static List<JsonObject> page(Req r, List<JsonObject> all) {
        return page(all, r.paramInt("iDisplayStart", 0), r.paramInt("iDisplayLength", 20));
    }
}
