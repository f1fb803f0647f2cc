// Stand-in for the school's REST server: classes, students, teachers, notes and albums.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

class ClassRoutes {
    static final long HALF_HOUR = 30 * 60 * 1000L;

    static void register(final SchoolServer s) {
        final Store st = s.store();
        datesFromOffsets(st);
        registerSchool(s);

        // A class's students with today's attendance or leave, and the class's counts beside the list.
        s.on("GET", "class/students/{classId}", r -> {
            List<JsonObject> students = st.where("students", "classId", r.pathInt("classId"));
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject stu : students) out.add(student(st, stu));
            r.top("studentNum", out.size());
            todayCounts(st, r, students);
            return out;
        });

        // The parents of a class's students, as contacts.
        s.on("GET", "class/parents/{classId}", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject stu : st.where("students", "classId", r.pathInt("classId")))
                for (JsonObject p : st.where("parents", "studentId", stu.get("studentId").getAsInt()))
                    out.add(Json.obj("userName", p.get("mobile"), "nickName", p.get("relation"),
                            "studentName", stu.get("studentName"), "userUrl", p.get("userUrl"), "yunAccout", p.get("yunAccount")));
            return out;
        });

        s.on("GET", "student/parents/{studentId}", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject p : st.where("parents", "studentId", r.pathInt("studentId")))
                out.add(Json.obj("userName", p.get("mobile"), "nickName", p.get("parentName"),
                        "custName", p.has("custName") ? p.get("custName") : Json.tree("")));
            if (out.isEmpty()) throw ApiError.noData();
            return out;
        });

        // Attendance days (dataType 2) and leave requests (dataType 1), newest first, one page.
        s.on("GET", "student/listAttendance/{studentId}", r -> {
            int id = r.pathInt("studentId");
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonObject a : st.where("attendances", "studentId", id))
                all.add(Json.obj("dataType", 2, "orderDate", a.get("orderDate"), "startDate", a.get("startDate"), "endDate", a.get("endDate")));
            for (JsonObject l : st.where("leaves", "studentId", id)) {
                JsonObject o = Json.pick(l, "leaveId", "orderDate", "startDate", "state", "leaveDays", "applyPeason", "reason");
                o.addProperty("dataType", 1);
                all.add(o);
            }
            Collections.sort(all, (a, b) -> Json.str(b, "orderDate").compareTo(Json.str(a, "orderDate")));
            return page(r, all);
        });

        // Teachers approve a pending leave of their own class's student.
        s.on("PUT", "student/approveLeave/{leaveId}", r -> {
            JsonObject leave = st.find("leaves", "leaveId", r.pathInt("leaveId"));
            if (leave == null) throw ApiError.fail("请假单不存在");
            JsonObject stu = st.find("students", "studentId", leave.get("studentId").getAsInt());
            JsonObject u = r.user();
            if (Json.num(u, "groupId", 0) != 20 || Json.num(u, "classId", 0) != Json.num(stu, "classId", -1))
                throw ApiError.fail("只有本班老师可以审批");
            if (Json.num(leave, "state", 0) != 1) throw ApiError.fail("该请假已审批");
            leave.addProperty("state", 2);
            r.msg("审批成功");
            return null;
        });

        // One movement value a half hour from startTime up to endTime (-1 where the band sent none): 48 a day.
        s.on("GET", "student/activities/{studentId}", r -> {
            int id = r.pathInt("studentId");
            long start = Long.parseLong(r.require("startTime")), end = Long.parseLong(r.require("endTime"));
            if (end < start || end - start > 62 * 24 * 2 * HALF_HOUR) throw ApiError.fail("时间范围错误");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (long t = start; t < end; t += HALF_HOUR) out.add(Json.obj("calValue", -1));
            for (JsonObject m : st.where("moves", "studentId", id)) {
                long t = time(Json.str(m, "time"));
                if (t >= start && t < end && (t - start) % HALF_HOUR == 0)
                    out.get((int) ((t - start) / HALF_HOUR)).addProperty("calValue", Json.num(m, "calValue", -1));
            }
            return out;
        });

        // What a student's band gave (datas, kept as the app sent it) with its time: the student needs no sync today.
        s.on("POST", "student/activities/{studentId}", r -> {
            int id = r.pathInt("studentId");
            if (st.find("bands", "studentId", id) == null) throw ApiError.fail("该学生没有手环");
            st.add("moves", null, Json.obj("studentId", id, "time", Json.now(), "datas", r.require("datas")));
            r.msg("同步成功");
            return new ArrayList<JsonObject>();
        });
    }

    static void registerSchool(final SchoolServer s) {
        final Store st = s.store();
        for (JsonObject g : st.all("galleries"))
            for (JsonElement p : g.getAsJsonArray("picPaths")) s.put(Json.str(p.getAsJsonObject(), "picUrl"), SchoolServer.PIXEL_PNG);

        // The school's classes with their head teachers, and the school's counts of today beside the list.
        s.on("GET", "school/classes", r -> {
            int schoolId = r.paramInt("schoolId", 0);
            List<JsonObject> out = new ArrayList<JsonObject>();
            List<JsonObject> schoolStudents = new ArrayList<JsonObject>();
            for (JsonObject c : st.where("classes", "schoolId", schoolId)) {
                int classId = Json.num(c, "classId", 0);
                List<JsonObject> students = st.where("students", "classId", classId);
                schoolStudents.addAll(students);
                JsonObject head = null;
                for (JsonObject t : st.where("users", "classId", classId))
                    if (head == null || "班主任".equals(jobType(st, t))) head = t;
                out.add(Json.obj("classId", classId, "className", c.get("className"),
                        "custName", head == null ? "" : head.get("custName"), "studentNum", students.size()));
            }
            if (out.isEmpty()) throw ApiError.noData();
            todayCounts(st, r, schoolStudents);
            return out;
        });

        s.on("GET", "school/teachers/{schoolId}", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject t : st.where("users", "schoolId", r.pathInt("schoolId")))
                if (Json.num(t, "groupId", 0) == 20) out.add(teacher(st, t));
            if (out.isEmpty()) throw ApiError.noData();
            return out;
        });

        s.on("GET", "user/showTeacher/{userId}", r -> {
            JsonObject t = st.find("users", "userId", r.pathInt("userId"));
            if (t == null || Json.num(t, "groupId", 0) != 20) throw ApiError.fail("该老师不存在");
            JsonObject o = teacher(st, t);
            o.add("nickName", t.get("nickName"));
            return o;
        });

        // Diary (notesTypeId 1: the user's own) or remarks on a teacher (notesTypeId 2 with tUserId), newest first.
        s.on("GET", "notes", r -> {
            int type = r.paramInt("notesTypeId", 0);
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonObject n : st.where("notes", "notesTypeId", type))
                if (type == 1 ? Json.num(n, "userId", 0) == r.userId() : Json.num(n, "tUserId", 0) == r.paramInt("tUserId", -1))
                    all.add(n);
            Collections.reverse(all);
            return page(r, all);
        });

        s.on("POST", "notes", r -> {
            int type = r.paramInt("notesTypeId", 0);
            String content = r.param("notesContext", "").trim();
            if (type != 1 && type != 2) throw ApiError.fail("参数错误: notesTypeId");
            if (content.isEmpty()) throw ApiError.fail("内容不能为空");
            JsonObject n = Json.obj("notesTypeId", type, "userId", r.userId(), "notesContext", content, "createDate", Json.now());
            if (type == 2) n.addProperty("tUserId", Integer.parseInt(r.require("tUserId")));
            Req.Part pic = r.part("picPath");
            if (pic != null) n.addProperty("picUrl", s.keep(pic.bytes, "png"));
            st.add("notes", "noteId", n);
            r.msg("发送成功");
            return Collections.singletonList(n);
        });

        s.on("GET", "notices/class/{classId}", r -> {
            List<JsonObject> all = new ArrayList<JsonObject>(st.where("notices", "classId", r.pathInt("classId")));
            Collections.reverse(all);
            return page(r, all);
        });

        // A user's notices (all types, or one noticeTypeId), newest first.
        s.on("GET", "notices/user/{userid}", r -> {
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonObject n : st.where("notices", "userId", r.pathInt("userid")))
                if (r.param("noticeTypeId") == null || Json.num(n, "noticeTypeId", 0) == r.paramInt("noticeTypeId", 0)) all.add(n);
            Collections.reverse(all);
            return page(r, all);
        });

        // Albums of a type: of the given class, else of the teacher's class or the principal's schools; newest first.
        s.on("GET", "photos", r -> {
            JsonObject u = r.user();
            int classId = r.paramInt("classId", Json.num(u, "classId", -1));
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonObject g : st.where("galleries", "albumType", r.paramInt("albumType", 1))) {
                if (!g.has("likes")) g.add("likes", new com.google.gson.JsonArray());
                if (classId != -1 ? Json.num(g, "classId", 0) == classId : Json.contains(u.getAsJsonArray("schoolIds"), g.get("schoolId")))
                    all.add(g);
            }
            Collections.reverse(all);
            return page(r, all);
        });

        s.on("PUT", "photos/like/{albumId}", r -> like(st, r, true));
        s.on("PUT", "photos/unlike/{albumId}", r -> like(st, r, false));
    }

    static Object like(Store st, Req r, boolean like) throws ApiError {
        JsonObject g = st.find("galleries", "albumId", r.pathInt("albumId"));
        if (g == null) throw ApiError.fail("相册不存在");
        if (!g.has("likes")) g.add("likes", new com.google.gson.JsonArray());
        JsonObject u = r.user();
        JsonElement mine = null;
        for (JsonElement l : g.getAsJsonArray("likes")) if (Json.num(l.getAsJsonObject(), "userId", 0) == r.userId()) mine = l;
        if (like == (mine != null)) throw ApiError.fail(like ? "已经赞过了" : "还没有赞过");
        if (like) g.getAsJsonArray("likes").add(Json.pick(u, "userId", "nickName", "custName"));
        else g.getAsJsonArray("likes").remove(mine);
        r.msg(like ? "点赞成功" : "已取消");
        return null;
    }

    static String jobType(Store st, JsonObject teacher) {
        return Json.str(st.find("jobs", "userId", teacher.get("userId").getAsInt()), "jobType");
    }

    static JsonObject teacher(Store st, JsonObject t) {
        JsonObject c = st.find("classes", "classId", Json.num(t, "classId", 0));
        return Json.obj("userId", t.get("userId"), "userName", t.get("userName"), "custName", t.get("custName"),
                "userUrl", t.get("userUrl"), "className", c == null ? "" : c.get("className"), "jobType", jobType(st, t));
    }

    static JsonObject student(Store st, JsonObject stu) {
        int id = Json.num(stu, "studentId", 0);
        String today = day(0);
        JsonObject attendance = null, leave = null;
        for (JsonObject a : st.where("attendances", "studentId", id))
            if (Json.str(a, "orderDate").startsWith(today))
                attendance = Json.obj("comeDate", a.get("startDate"), "leaveDate", a.get("endDate"));
        for (JsonObject l : st.where("leaves", "studentId", id)) {
            long from = time(Json.str(l, "startDate")), now = System.currentTimeMillis();
            int days = Integer.parseInt(Json.str(l, "leaveDays"));
            if (from <= now && now < from + days * 48 * HALF_HOUR) leave = Json.pick(l, "state", "leaveDays");
        }
        JsonObject band = st.find("bands", "studentId", id);
        boolean moved = false;
        for (JsonObject m : st.where("moves", "studentId", id)) moved |= Json.str(m, "time").startsWith(today);
        return Json.obj("studentId", id, "studentName", stu.get("studentName"), "stuentPic", stu.get("studentUrl"),
                "deviceSign", band == null ? null : band.get("deviceSign"), "needSync", band != null && !moved,
                "attendanceInfo", attendance, "leaveInfo", leave);
    }

    /** Puts beside the list how many of the students came today and are on leave, and their movement. */
    static void todayCounts(Store st, Req r, List<JsonObject> students) {
        int leaveNum = 0, attendanceNum = 0, sumCalValue = 0;
        for (JsonObject stu : students) {
            JsonObject o = student(st, stu);
            if (o.get("attendanceInfo").isJsonObject()) attendanceNum++;
            if (o.get("leaveInfo").isJsonObject()) leaveNum++;
            sumCalValue += calToday(st, Json.num(stu, "studentId", 0));
        }
        r.top("leaveNum", leaveNum);
        r.top("attendanceNum", attendanceNum);
        r.top("sumCalValue", sumCalValue);
    }

    /** Today's movement of a student: the sum of its positive half-hour values. */
    static int calToday(Store st, int studentId) {
        int sum = 0;
        for (JsonObject m : st.where("moves", "studentId", studentId))
            if (Json.str(m, "time").startsWith(day(0))) sum += Math.max(0, Json.num(m, "calValue", 0));
        return sum;
    }

    /** The page a request asks for (Json.page); "03" when it starts past the end. */
    static List<JsonObject> page(Req r, List<JsonObject> all) throws ApiError {
        if (r.paramInt("iDisplayStart", 0) >= all.size()) throw ApiError.noData();
        return Json.page(r, all);
    }

    /** "yyyy-MM-dd" of the day daysAgo days before today. */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat(Json.TIME).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The seed gives attendance, leave and movement records a day as "daysAgo" (so that they fall in
     * this week whenever the server starts); they are turned into dates once, at start.
     */
    static void datesFromOffsets(Store st) {
        for (String kind : new String[]{"attendances", "leaves", "moves"})
            for (JsonObject o : st.all(kind)) {
                if (!o.has("daysAgo")) continue;
                String d = day(o.remove("daysAgo").getAsInt()) + " ";
                for (String f : new String[]{"orderDate", "startDate", "endDate", "time"}) {
                    JsonElement e = o.get(f);
                    if (e != null && e.isJsonPrimitive()) o.addProperty(f, d + e.getAsString());
                }
            }
    }
}
