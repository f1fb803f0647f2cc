// Stand-in for the school's REST server: account endpoints (login).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountRoutes {
    static void register(final SchoolServer s) {
        final Store st = s.store();
        s.open("POST", "user/login", r -> {
            JsonObject u = st.find("users", "userName", r.param("userName"));
            if (u == null || !Json.str(u, "password").equalsIgnoreCase(r.param("password", ""))
                    || !Json.str(u, "groupId").equals(r.param("groupId", ""))) throw ApiError.fail("用户名或密码错误");
            for (String k : new String[]{"installationId", "deviceType", "source", "channel"})
                if (r.param(k) != null) u.addProperty(k, r.param(k));
            JsonObject d = Json.obj("userId", u.get("userId"), "token", s.issueToken(u), "webUrl", s.root(),
                    "userUrl", u.get("userUrl"), "groupId", u.get("groupId"), "nickName", u.get("nickName"),
                    "custName", u.get("custName"), "yunAccout", u.get("yunAccount"), "yunPassword", u.get("yunPassword"));
            if (Json.num(u, "groupId", 0) == 20) {
                JsonObject c = st.find("classes", "classId", u.get("classId").getAsInt());
                d.add("class", Json.pick(c, "schoolId", "classId", "className"));
            } else {
                JsonArray schools = new JsonArray();
                for (JsonElement id : u.getAsJsonArray("schoolIds"))
                    schools.add(Json.pick(st.find("schools", "schoolId", id.getAsInt()), "schoolId", "schoolName"));
                d.add("schools", schools);
            }
            r.msg("登录成功");
            return d;
        });
    }
}
