// Stand-in for the school's REST server: in-memory state, lists of JsonObject records per kind, seeded from /server/seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds JSON records in lists per kind, with non-array seed entries kept as single keyed values.
 * Lookups match a field by comparing the primitive's string form with String.valueOf(value), and a
 * null value matches an absent or JSON-null field. add assigns one more than the largest numeric
 * "id" or "…Id" field in that kind, or than the last issued number if higher.
 */
public class Store {
    private final Map<String, List<JsonObject>> kinds = new ConcurrentHashMap<String, List<JsonObject>>();
    private final Map<String, JsonElement> values = new ConcurrentHashMap<String, JsonElement>();
    private final Map<String, Integer> counters = new HashMap<String, Integer>();

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                values.put(e.getKey(), e.getValue());
                continue;
            }
            List<JsonObject> list = all(e.getKey());
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
        }
    }

    public static Store seeded() {
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new IllegalStateException("/server/seed.json is not on the classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<JsonObject> all(String kind) {
        List<JsonObject> l = kinds.get(kind);
        if (l == null) {
            synchronized (kinds) {
                l = kinds.get(kind);
                if (l == null) kinds.put(kind, l = new CopyOnWriteArrayList<JsonObject>());
            }
        }
        return l;
    }

    public JsonElement value(String key) {
        return values.get(key);
    }

    public void value(String key, JsonElement v) {
        values.put(key, v);
    }

    static boolean matches(JsonObject o, String field, Object value) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return value == null;
        return value != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }

    public JsonObject find(String kind, String field, Object value) {
        for (JsonObject o : all(kind)) if (matches(o, field, value)) return o;
        return null;
    }

    public List<JsonObject> where(String kind, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : all(kind)) if (matches(o, field, value)) out.add(o);
        return out;
    }

    public synchronized int nextId(String kind) {
        Integer c = counters.get(kind);
        int max = c == null ? 0 : c;
        for (JsonObject o : all(kind))
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                if ((e.getKey().equals("id") || e.getKey().endsWith("Id")) && e.getValue().isJsonPrimitive()
                        && e.getValue().getAsJsonPrimitive().isNumber())
                    max = Math.max(max, e.getValue().getAsInt());
        counters.put(kind, max + 1);
        return max + 1;
    }

    public JsonObject add(String kind, String idField, JsonObject o) {
        if (idField != null && !o.has(idField)) o.addProperty(idField, nextId(kind));
        all(kind).add(o);
        return o;
    }

    public boolean remove(String kind, final String field, final Object value) {
        List<JsonObject> l = all(kind);
        boolean any = false;
        for (JsonObject o : l) if (matches(o, field, value)) any |= l.remove(o);
        return any;
    }
}
