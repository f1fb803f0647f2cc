// Stand-in for the school's REST server: where is a child and lost-child notices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SafetyRoutes {
    static void register(final SchoolServer s) {
        final Store st = s.store();

        // Students of a school whose name holds the given text, with class and parents.
        s.on("GET", "student/listall", r -> {
            int schoolId = r.paramInt("schoolId", 0);
            String name = r.param("studentName", "").trim();
            JsonArray out = new JsonArray();
            for (JsonObject stu : st.where("students", "schoolId", schoolId)) {
                if (!Json.str(stu, "studentName").contains(name)) continue;
                JsonArray parents = new JsonArray();
                for (JsonObject p : st.where("parents", "studentId", Json.num(stu, "studentId", 0)))
                    parents.add(Json.obj("userName", p.get("mobile"), "nickName", p.get("relation"),
                            "custName", p.get("parentName")));
                JsonObject c = st.find("classes", "classId", Json.num(stu, "classId", 0));
                out.add(Json.obj("studentId", stu.get("studentId"), "studentName", stu.get("studentName"),
                        "className", c == null ? null : c.get("className"), "genderName", stu.get("sex"),
                        "studentAge", age(Json.str(stu, "birthday")), "parents", parents));
            }
            return out;
        });

        // The positions reported for a child, oldest first.
        s.on("GET", "student/lostPosition/{studentId}", r -> {
            int studentId = student(st, r.pathInt("studentId"));
            List<JsonObject> positions = st.where("lostPositions", "studentId", studentId);
            Collections.sort(positions, Comparator.comparing((JsonObject p) -> Json.str(p, "reportTime")));
            JsonArray out = new JsonArray();
            for (JsonObject p : positions)
                out.add(Json.pick(p, "positionX", "positionY", "reportTime"));
            return out;
        });

        // Publishes a lost-child notice with one picture; it replaces the child's open notice.
        s.on("POST", "student/lost/{studentId}", r -> {
            int studentId = student(st, r.pathInt("studentId"));
            String features = r.require("features");
            String lostDate = date(r.require("lostDate"));
            String lostAddr = r.require("lostAddr");
            Req.Part pic = r.part("pic");
            if (pic == null || pic.bytes.length == 0) throw ApiError.fail("请上传宝贝图片");
            st.remove("lostNotices", "studentId", studentId);
            JsonObject stu = st.find("students", "studentId", studentId);
            st.add("lostNotices", "lostId", Json.obj("studentId", studentId, "schoolId", stu.get("schoolId"),
                    "features", features, "lostDate", lostDate, "lostAddr", lostAddr,
                    "contactBillId", r.param("contactBillId", ""), "remark", r.param("remark", ""),
                    "createDate", Json.now(), "picUrl", s.keep(pic.bytes, pic.ext("jpg"))));
            r.msg("发布成功");
            return null;
        });

        // Closes the child's open notice: the child was found.
        s.on("POST", "student/unlost/{studentId}", r -> {
            int studentId = student(st, r.pathInt("studentId"));
            if (!st.remove("lostNotices", "studentId", studentId)) throw ApiError.fail("该学生没有走失信息");
            r.msg("宝贝已找到");
            return null;
        });

        // A school's open notices, newest first, by pages of pageSize counted from 1.
        s.on("GET", "student/listLost", r -> {
            int pageNo = Math.max(r.paramInt("pageNo", 1), 1);
            int pageSize = Math.max(r.paramInt("pageSize", 10), 1);
            List<JsonObject> notices = new ArrayList<JsonObject>(st.where("lostNotices", "schoolId", r.paramInt("schoolId", 0)));
            Collections.sort(notices, Comparator.comparing((JsonObject n) -> Json.str(n, "createDate"))
                    .thenComparing(n -> Json.num(n, "lostId", 0)).reversed());
            JsonArray out = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < notices.size() && i < pageNo * pageSize; i++) {
                JsonObject n = notices.get(i);
                JsonObject stu = st.find("students", "studentId", Json.num(n, "studentId", 0));
                JsonObject o = Json.pick(n, "studentId", "features", "lostDate", "lostAddr", "contactBillId",
                        "remark", "createDate");
                o.add("studentName", stu.get("studentName"));
                o.addProperty("gender", "女".equals(Json.str(stu, "sex")) ? 0 : 1);
                o.addProperty("studentAge", age(Json.str(stu, "birthday")));
                JsonArray pics = new JsonArray();
                pics.add(Json.obj("picUrl", n.get("picUrl")));
                o.add("lostPics", pics);
                out.add(o);
            }
            return out;
        });
    }

    private static int student(Store st, int studentId) throws ApiError {
        if (st.find("students", "studentId", studentId) == null) throw ApiError.fail("该学生不存在");
        return studentId;
    }

    /** Whole years from a "yyyy-MM-dd" birthday to today. */
    static int age(String birthday) {
        if (birthday == null) return 0;
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) years--;
            return Math.max(years, 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A date as the app sends it ("2016-5-3", maybe with a time), kept so with two-digit fields ("2016-05-03"). */
    private static String date(String text) throws ApiError {
        String[][] forms = {{Json.TIME, Json.TIME}, {"yyyy-M-d H:m", "yyyy-MM-dd HH:mm"}, {"yyyy-M-d", "yyyy-MM-dd"}};
        for (String[] form : forms) {
            SimpleDateFormat f = new SimpleDateFormat(form[0]);
            f.setLenient(false);
            try {
                return new SimpleDateFormat(form[1]).format(f.parse(text.trim()));
            } catch (ParseException ignored) {
            }
        }
        throw ApiError.fail("走失时间格式错误");
    }
}
