// Stand-in for the school's REST server: notices, school activities and class album uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NoticeRoutes {
    static void register(final SchoolServer s) {
        final Store st = s.store();

        // notices?noticeTypeId=t&iDisplayStart=&iDisplayLength=: class notices (1) and homework (7) of the
        // teacher's class, the other types of the user's school; newest first.
        s.on("GET", "notices", r -> {
            JsonObject u = r.user();
            int type = r.paramInt("noticeTypeId", 0);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject n : st.where("notices", "noticeTypeId", type)) {
                boolean classWide = type == 1 || type == 7;
                if (classWide ? Json.num(n, "classId", -1) == Json.num(u, "classId", -2)
                        : Json.num(n, "schoolId", -1) == schoolOf(u)) out.add(n);
            }
            return Json.arr(Json.page(r, Json.newestFirst(out, "noticeId")));
        });

        // notices?noticeTypeId=t, multipart noticeTitle, noticeContext and an optional picture "image";
        // answers a one-element list with the new notice.
        s.on("POST", "notices", r -> {
            JsonObject u = r.user();
            int type = r.paramInt("noticeTypeId", 0);
            if (type < 1 || type > 7) throw ApiError.fail("通知类型错误");
            String content = r.param("noticeContext", "").trim();
            if (content.isEmpty()) throw ApiError.fail("请输入通知内容");
            boolean teacher = Json.num(u, "groupId", 0) == 20;
            if (teacher != (type == 1 || type == 7)) throw ApiError.fail("无权发布该通知");
            JsonObject n = Json.obj("noticeTypeId", type, "userId", u.get("userId"), "schoolId", schoolOf(u),
                    "classId", teacher ? u.get("classId") : null, "userName", u.get("custName"),
                    "nickName", u.get("nickName"), "noticeTitle", r.param("noticeTitle", ""),
                    "noticeContext", content, "createDate", Json.now(), "picPaths", pictures(r));
            st.add("notices", "noticeId", n);
            r.msg("发布成功");
            return Json.arr(Collections.singletonList(n));
        });

        // photos?albumType=1, multipart albumTitle, content and pictures file[i]: a class album of the
        // teacher's class.
        s.on("POST", "photos", r -> {
            if (r.paramInt("albumType", 0) != 1) throw ApiError.fail("相册类型错误");
            JsonObject u = r.user();
            if (u.get("classId") == null) throw ApiError.fail("没有班级");
            String title = r.param("albumTitle", "").trim();
            String content = r.param("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) throw ApiError.fail("请输入内容");
            JsonObject g = Json.obj("albumId", nextAlbumId(st), "albumType", 1, "schoolId", schoolOf(u),
                    "classId", u.get("classId"), "userId", u.get("userId"), "albumTitle", title, "content", content,
                    "userName", u.get("custName"), "nickName", u.get("nickName"), "createDate", Json.now(),
                    "picPaths", pictures(r), "likes", new JsonArray());
            st.add("galleries", null, g);
            r.msg("上传成功");
            return g;
        });

        // activity?schoolId=&iDisplayStart=&iDisplayLength=: the school's activities, newest first;
        // with activityId=: that activity's posts, newest first.
        s.on("GET", "activity", r -> {
            int activityId = r.paramInt("activityId", 0);
            if (activityId > 0) return Json.arr(Json.page(r, Json.newestFirst(st.where("posts", "activityId", activityId), "albumId")));
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject a : Json.newestFirst(st.where("activities", "schoolId", r.paramInt("schoolId", 0)), "activityId"))
                out.add(withCounts(st, a));
            return Json.arr(Json.page(r, out));
        });

        // activity, multipart albumTitle, content and pictures file[i]: a new activity of the user's school.
        s.on("POST", "activity", r -> {
            JsonObject u = r.user();
            JsonObject a = album(r, u);
            a.addProperty("activityId", st.nextId("activities"));
            a.addProperty("schoolId", schoolOf(u));
            st.add("activities", null, a);
            r.msg("发布成功");
            return withCounts(st, a);
        });

        // activity/{activityId}/posts, multipart like an activity: a post under that activity.
        s.on("POST", "activity/{activityId}/posts", r -> {
            JsonObject a = activity(st, r);
            JsonObject p = album(r, r.user());
            p.add("activityId", a.get("activityId"));
            p.add("schoolId", a.get("schoolId"));
            st.add("posts", null, p);
            r.msg("发布成功");
            return p;
        });

        s.on("PUT", "activity/{activityId}/{albumId}/like", r -> {
            JsonObject p = post(st, r);
            JsonObject u = r.user();
            JsonArray likes = p.getAsJsonArray("likes");
            if (likeOf(likes, u) < 0)
                likes.add(Json.obj("userId", u.get("userId"), "nickName", u.get("nickName"), "custName", u.get("custName")));
            p.addProperty("likesNum", likes.size());
            return p.get("likesNum");
        });

        s.on("DELETE", "activity/{activityId}/{albumId}/unlike", r -> {
            JsonObject p = post(st, r);
            JsonArray likes = p.getAsJsonArray("likes");
            int i = likeOf(likes, r.user());
            if (i >= 0) likes.remove(i);
            p.addProperty("likesNum", likes.size());
            return p.get("likesNum");
        });

        // Form content and an optional parentHandleId (the comment answered).
        s.on("PUT", "activity/{activityId}/{albumId}/comment", r -> {
            JsonObject p = post(st, r);
            JsonObject u = r.user();
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.fail("请输入评论");
            JsonArray comments = p.getAsJsonArray("comments");
            JsonObject c = Json.obj("handleId", nextHandleId(st), "pHandleId", 0, "userId", u.get("userId"),
                    "nickName", u.get("nickName"), "custName", u.get("custName"), "content", content,
                    "createDate", Json.now());
            int parent = r.paramInt("parentHandleId", 0);
            if (parent != 0) {
                JsonObject answered = null;
                for (JsonElement e : comments)
                    if (Json.num(e.getAsJsonObject(), "handleId", 0) == parent) answered = e.getAsJsonObject();
                if (answered == null) throw ApiError.fail("评论不存在");
                c.addProperty("pHandleId", parent);
                c.add("cNickName", answered.get("nickName"));
                c.add("cCustName", answered.get("custName"));
            }
            comments.add(c);
            p.addProperty("commentNum", comments.size());
            r.msg("评论成功");
            return c;
        });
    }

    /** The school a user works in: a teacher's school, or the school a principal selected (else the first). */
    static int schoolOf(JsonObject u) {
        if (u.has("schoolId")) return Json.num(u, "schoolId", 0);
        JsonArray ids = u.getAsJsonArray("schoolIds");
        return ids == null || ids.size() == 0 ? 0 : ids.get(0).getAsInt();
    }

    /** The uploaded pictures, kept under the server's root, as [{picUrl}]. */
    static JsonArray pictures(Req r) {
        JsonArray pics = new JsonArray();
        for (Req.Part p : r.parts()) {
            if (p.bytes.length == 0) continue;
            String ext = p.bytes.length > 1 && (p.bytes[0] & 0xff) == 0xff && (p.bytes[1] & 0xff) == 0xd8 ? "jpg" : p.ext("png");
            pics.add(Json.obj("picUrl", r.server.keep(p.bytes, ext)));
        }
        return pics;
    }

    /** An activity or a post as the app reads it (mode.Activity), by the user, from multipart input. */
    static JsonObject album(Req r, JsonObject u) throws ApiError {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) throw ApiError.fail("请输入活动内容");
        return Json.obj("albumId", nextAlbumId(r.server.store()), "albumType", 3, "userId", u.get("userId"),
                "albumTitle", r.param("albumTitle", ""), "content", content, "nickName", u.get("nickName"),
                "custName", u.get("custName"), "userUrl", u.get("userUrl"), "createDate", Json.now(),
                "picPaths", pictures(r), "likes", new JsonArray(), "likesNum", 0, "comments", new JsonArray(),
                "commentNum", 0);
    }

    /** An activity with its posts' count and their likes and comments summed. */
    static JsonObject withCounts(Store st, JsonObject a) {
        int posts = 0, likes = 0, comments = 0;
        for (JsonObject p : st.where("posts", "activityId", Json.num(a, "activityId", 0))) {
            posts++;
            likes += p.getAsJsonArray("likes").size();
            comments += p.getAsJsonArray("comments").size();
        }
        a.addProperty("postsNum", posts);
        a.addProperty("likesNum", likes);
        a.addProperty("commentNum", comments);
        return a;
    }

    static JsonObject activity(Store st, Req r) throws ApiError {
        JsonObject a = st.find("activities", "activityId", r.pathInt("activityId"));
        if (a == null) throw ApiError.fail("活动不存在");
        return a;
    }

    static JsonObject post(Store st, Req r) throws ApiError {
        int activityId = activity(st, r).get("activityId").getAsInt();
        for (JsonObject p : st.where("posts", "albumId", r.pathInt("albumId")))
            if (Json.num(p, "activityId", 0) == activityId) return p;
        throw ApiError.fail("帖子不存在");
    }

    static int likeOf(JsonArray likes, JsonObject u) {
        for (int i = 0; i < likes.size(); i++)
            if (Json.num(likes.get(i).getAsJsonObject(), "userId", 0) == Json.num(u, "userId", -1)) return i;
        return -1;
    }

    /** Album ids are shared by class albums, activities and posts. */
    static synchronized int nextAlbumId(Store st) {
        int max = 0;
        for (String kind : new String[]{"galleries", "activities", "posts"})
            for (JsonObject o : st.all(kind)) max = Math.max(max, Json.num(o, "albumId", 0));
        return max + 1;
    }

    static synchronized int nextHandleId(Store st) {
        int max = 0;
        for (JsonObject p : st.all("posts"))
            for (JsonElement c : p.getAsJsonArray("comments")) max = Math.max(max, Json.num(c.getAsJsonObject(), "handleId", 0));
        return max + 1;
    }
}
