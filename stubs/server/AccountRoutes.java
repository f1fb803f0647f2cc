// Stand-in for the school's REST server: account endpoints (login, school choice, security codes, register,
// passwords, avatar, logout) and the software info.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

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
        // A principal picks one of their schools; the choice is kept on the user as schoolId.
        s.on("POST", "school/select/{schoolId}", r -> {
            JsonObject u = r.user();
            int schoolId = r.pathInt("schoolId");
            if (!Json.contains(u.getAsJsonArray("schoolIds"), schoolId)) throw ApiError.fail("不是您的幼儿园");
            u.addProperty("schoolId", schoolId);
            r.msg("选择成功");
            return null;
        });
        // The code that would go out by SMS: kept for the phone until register or resetPwd uses it.
        final Map<String, Integer> codes = new ConcurrentHashMap<String, Integer>();
        final Random random = new Random();
        s.open("GET", "user/securityCode/{mobile}", r -> {
            int code = 1000 + random.nextInt(9000);
            codes.put(r.path("mobile"), code);
            r.msg("验证码已发送");
            return code;
        });
        // Registration sets the password of a phone the school has put on its roster (seed "roster"):
        // the account gets the roster's role (groupId), class (teacher) or schools (principal) and names.
        s.open("POST", "user/register", r -> {
            String phone = r.require("userName");
            checkCode(codes, phone, r.require("securityCode"));
            if (st.find("users", "userName", phone) != null) throw ApiError.fail("该手机号已注册");
            JsonObject entry = st.find("roster", "userName", phone);
            if (entry == null) throw ApiError.fail("该手机号未在幼儿园登记，请联系园长");
            JsonObject u = Json.copy(entry);
            u.addProperty("password", r.require("password"));
            u.addProperty("userUrl", "photos/headpic/head.png");
            int id = st.nextId("users");
            u.addProperty("userId", id);
            u.addProperty("yunAccount", "y" + id);
            u.addProperty("yunPassword", "p" + id);
            st.add("users", "userId", u);
            codes.remove(phone);
            r.msg("注册成功");
            return null;
        });
        s.open("POST", "user/resetPwd", r -> {
            String phone = r.require("userName");
            checkCode(codes, phone, r.require("securityCode"));
            JsonObject u = st.find("users", "userName", phone);
            if (u == null) throw ApiError.fail("该手机号未注册");
            u.addProperty("password", r.require("password"));
            codes.remove(phone);
            r.msg("密码已重置");
            return null;
        });
        s.on("POST", "user/modifyPwd", r -> {
            JsonObject u = r.user();
            if (!Json.str(u, "userName").equals(r.require("userName"))) throw ApiError.fail("只能修改自己的密码");
            if (!Json.str(u, "password").equalsIgnoreCase(r.require("oldPassword"))) throw ApiError.fail("原密码错误");
            u.addProperty("password", r.require("password"));
            r.msg("修改成功");
            return null;
        });
        // The new avatar is kept and served under the root; the answer is its relative path.
        s.on("PUT", "user/uppic", r -> {
            Req.Part pic = r.part("userPic");
            if (pic == null || pic.bytes.length == 0) throw ApiError.fail("请选择图片");
            boolean png = pic.bytes.length > 3 && pic.bytes[1] == 'P' && pic.bytes[2] == 'N' && pic.bytes[3] == 'G';
            String rel = s.keep(pic.bytes, png ? "png" : "jpg");
            r.user().addProperty("userUrl", rel);
            r.msg("上传成功");
            return rel;
        });
        s.on("POST", "user/logout", r -> {
            s.dropToken(r.token());
            r.msg("退出成功");
            return null;
        });
        // The push device of the user: the installation id the app sends replaces the stored one.
        s.on("PUT", "user/restDevice", r -> {
            JsonObject u = r.user();
            u.addProperty("installationId", r.require("installationId"));
            u.addProperty("deviceType", r.param("deviceType", ""));
            r.msg("重置成功");
            return null;
        });
        s.on("GET", "soft/info", r -> {
            JsonElement info = st.value("softInfo");
            if (info == null) throw ApiError.noData();
            return info;
        });
    }

    static void checkCode(Map<String, Integer> codes, String phone, String code) throws ApiError {
        Integer kept = codes.get(phone);
        if (kept == null || !String.valueOf(kept).equals(code.trim())) throw ApiError.fail("验证码错误");
    }
}
