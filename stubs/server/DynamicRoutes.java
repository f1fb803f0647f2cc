// Stand-in for the school's REST server: class circle (trends) and recommended articles.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DynamicRoutes {
    private static final Pattern INDEX = Pattern.compile("\\[(\\d+)\\]");

    static void register(final SchoolServer s) {
        final Store st = s.store();
        for (JsonObject t : st.all("trends"))
            for (JsonElement p : t.getAsJsonArray("pics")) s.put(p.getAsString(), SchoolServer.PIXEL_PNG);
        for (JsonObject a : st.all("recommends")) {
            s.put(Json.str(a, "consultUrl"), SchoolServer.PIXEL_PNG);
            s.put(Json.str(a, "consultLink"), ("<html><body><h1>" + Json.str(a, "consultTitle") + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }

        // the school's posts, newest first
        s.on("GET", "trends/list", r -> page(st, feed(st, r.user(), 0, Integer.MAX_VALUE),
                r.paramInt("iDisplayStart", 0), r.paramInt("iDisplayLength", 20)));
        s.on("GET", "trends/applist/{trendsId}", r -> page(st, feed(st, r.user(), 0, r.pathInt("trendsId")),
                0, r.paramInt("iDisplayLength", 20)));
        s.on("GET", "trends/list/{userId}", r -> page(st, feed(st, r.user(), r.pathInt("userId"), Integer.MAX_VALUE),
                0, r.paramInt("iDisplayLength", 20)));
        s.on("GET", "trends/list/{userId}/{trendsId}", r -> page(st, feed(st, r.user(), r.pathInt("userId"), r.pathInt("trendsId")),
                0, r.paramInt("iDisplayLength", 20)));

        s.on("POST", "trends/create", r -> {
            JsonObject u = r.user();
            String content = r.param("content", "").trim();
            List<Req.Part> files = new ArrayList<Req.Part>();
            for (Req.Part p : r.parts()) if (p.bytes.length > 0) files.add(p);
            if (content.isEmpty() && files.isEmpty()) throw ApiError.fail("请输入内容或选择图片");
            if (files.size() > 9) throw ApiError.fail("最多九张图片");
            // PartMap parts come in any order: file[0], file[1], ... name their place
            Collections.sort(files, Comparator.comparingInt(DynamicRoutes::index));
            JsonArray pics = new JsonArray();
            for (Req.Part p : files) pics.add(s.keep(p.bytes, p.ext("jpg")));
            JsonObject t = Json.obj("userId", u.get("userId"),
                    "schoolIds", Json.arr(schoolsOf(u)), "content", content, "createDate", Json.now(), "pics", pics,
                    "likes", new JsonArray());
            st.add("trends", "trendsId", t);
            r.msg("发布成功");
            return dynamic(st, t);
        });

        s.on("POST", "trends/uppic/{trendsId}", r -> {
            JsonObject t = own(st, r);
            Req.Part p = r.part("image");
            if (p == null || p.bytes.length == 0) throw ApiError.fail("缺少图片");
            if (t.getAsJsonArray("pics").size() >= 9) throw ApiError.fail("最多九张图片");
            String rel = s.keep(p.bytes, p.ext("jpg"));
            t.getAsJsonArray("pics").add(rel);
            return Json.obj("picUrl", rel);
        });

        s.on("POST", "trends/like/{trendsId}", r -> {
            JsonObject t = visible(st, r);
            if (Json.contains(t.getAsJsonArray("likes"), r.userId())) throw ApiError.fail("已经赞过了");
            t.getAsJsonArray("likes").add(r.userId());
            r.msg("点赞成功");
            return null;
        });

        s.on("PUT", "trends/unlike/{trendsId}", r -> {
            JsonObject t = visible(st, r);
            JsonArray likes = t.getAsJsonArray("likes");
            JsonArray kept = new JsonArray();
            for (JsonElement e : likes) if (e.getAsInt() != r.userId()) kept.add(e);
            if (kept.size() == likes.size()) throw ApiError.fail("还没有赞过");
            t.add("likes", kept);
            r.msg("已取消");
            return null;
        });

        s.on("POST", "trends/comment/{trendsId}", r -> {
            JsonObject t = visible(st, r);
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.fail("请输入评论");
            int parent = r.paramInt("pHandleId", 0);
            if (parent != 0) {
                JsonObject p = st.find("trendsComments", "handleId", parent);
                if (p == null || Json.num(p, "trendsId", 0) != Json.num(t, "trendsId", 0)) throw ApiError.fail("评论不存在");
            }
            JsonObject c = Json.obj("trendsId", t.get("trendsId"),
                    "userId", r.userId(), "pHandleId", parent, "content", content);
            st.add("trendsComments", "handleId", c);
            r.msg("评论成功");
            return comment(st, c);
        });

        s.on("DELETE", "trends/del/{trendsId}", r -> {
            JsonObject t = own(st, r);
            st.remove("trends", "trendsId", t.get("trendsId").getAsInt());
            st.remove("trendsComments", "trendsId", t.get("trendsId").getAsInt());
            r.msg("删除成功");
            return null;
        });

        // recommended articles in groups (a main article and its sub-articles), newest group first
        s.on("GET", "recom", r -> {
            int type = r.paramInt("consultType", 0);
            int before = r.paramInt("consultId", Integer.MAX_VALUE);
            Map<Integer, List<JsonObject>> groups = new LinkedHashMap<Integer, List<JsonObject>>();
            for (JsonObject a : st.all("recommends")) {
                if (type != 0 && Json.num(a, "consultType", 0) != type) continue;
                int g = Json.num(a, "groupId", 0);
                if (!groups.containsKey(g)) groups.put(g, new ArrayList<JsonObject>());
                groups.get(g).add(a);
            }
            List<List<JsonObject>> ordered = new ArrayList<List<JsonObject>>();
            for (List<JsonObject> g : groups.values()) {
                g.sort(Comparator.comparingInt((JsonObject a) -> -Json.num(a, "isMain", 0))
                        .thenComparingInt(a -> Json.num(a, "consultId", 0)));
                if (newest(g) < before) ordered.add(g);
            }
            ordered.sort(Comparator.comparingInt(g -> -newest(g)));
            JsonArray out = new JsonArray();
            for (List<JsonObject> g : ordered.subList(0, Math.min(ordered.size(), r.paramInt("iDisplayLength", 20)))) {
                JsonArray group = new JsonArray();
                for (JsonObject a : g) {
                    JsonObject o = Json.pick(a, "consultId", "consultTitle", "consultUrl", "isMain", "createDate");
                    o.addProperty("consultLink", s.root() + Json.str(a, "consultLink"));
                    group.add(o);
                }
                out.add(group);
            }
            return out;
        });
    }

    private static int newest(List<JsonObject> group) {
        int max = 0;
        for (JsonObject a : group) max = Math.max(max, Json.num(a, "consultId", 0));
        return max;
    }

    static List<Integer> schoolsOf(JsonObject u) {
        List<Integer> l = new ArrayList<Integer>();
        if (u.has("schoolIds")) for (JsonElement e : u.getAsJsonArray("schoolIds")) l.add(e.getAsInt());
        else if (u.has("schoolId")) l.add(u.get("schoolId").getAsInt());
        return l;
    }

    private static boolean seenBy(JsonObject t, JsonObject viewer) {
        for (int id : schoolsOf(viewer)) if (Json.contains(t.getAsJsonArray("schoolIds"), id)) return true;
        return false;
    }

    /** The posts the viewer's schools see, by userId when not 0, older than trendsId, newest first. */
    private static List<JsonObject> feed(Store st, JsonObject viewer, int userId, int before) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject t : st.all("trends"))
            if (seenBy(t, viewer) && (userId == 0 || Json.num(t, "userId", 0) == userId) && Json.num(t, "trendsId", 0) < before)
                l.add(t);
        return Json.newestFirst(l, "trendsId");
    }

    private static JsonArray page(Store st, List<JsonObject> l, int start, int length) {
        JsonArray a = new JsonArray();
        for (JsonObject t : Json.page(l, start, length)) a.add(dynamic(st, t));
        return a;
    }

    private static JsonObject visible(Store st, Req r) throws ApiError {
        JsonObject t = st.find("trends", "trendsId", r.pathInt("trendsId"));
        if (t == null || !seenBy(t, r.user())) throw ApiError.fail("动态不存在");
        return t;
    }

    private static JsonObject own(Store st, Req r) throws ApiError {
        JsonObject t = visible(st, r);
        if (Json.num(t, "userId", 0) != r.userId()) throw ApiError.fail("只能操作自己的动态");
        return t;
    }

    private static JsonObject person(Store st, int userId, String... more) {
        JsonObject u = st.find("users", "userId", userId);
        JsonObject o = Json.obj("userId", userId, "nickName", Json.str(u, "nickName"), "custName", Json.str(u, "custName"));
        for (String k : more) o.addProperty(k, Json.str(u, k));
        return o;
    }

    private static JsonObject dynamic(Store st, JsonObject t) {
        JsonObject o = person(st, Json.num(t, "userId", 0), "userUrl");
        o.add("trendsId", t.get("trendsId"));
        o.add("content", t.get("content"));
        o.add("createDate", t.get("createDate"));
        JsonArray pics = new JsonArray();
        for (JsonElement p : t.getAsJsonArray("pics")) pics.add(Json.obj("picUrl", p));
        o.add("pics", pics);
        JsonArray likes = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("likes")) likes.add(person(st, id.getAsInt()));
        o.add("likes", likes);
        o.addProperty("likesNum", likes.size());
        List<JsonObject> cs = st.where("trendsComments", "trendsId", Json.num(t, "trendsId", 0));
        cs.sort(Comparator.comparingInt(c -> Json.num(c, "handleId", 0)));
        JsonArray comments = new JsonArray();
        for (JsonObject c : cs) comments.add(comment(st, c));
        o.add("comments", comments);
        o.addProperty("commentNum", comments.size());
        return o;
    }

    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject o = person(st, Json.num(c, "userId", 0));
        o.add("handleId", c.get("handleId"));
        o.add("pHandleId", c.get("pHandleId"));
        o.add("content", c.get("content"));
        JsonObject p = st.find("trendsComments", "handleId", Json.num(c, "pHandleId", 0));
        if (p != null) {
            JsonObject who = person(st, Json.num(p, "userId", 0));
            o.add("cNickName", who.get("nickName"));
            o.add("cCustName", who.get("custName"));
        }
        return o;
    }

    private static int index(Req.Part p) {
        Matcher m = INDEX.matcher(p.name);
        return m.find() ? Integer.parseInt(m.group(1)) : Integer.MAX_VALUE;
    }
}
