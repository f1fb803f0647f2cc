/*
 * Exercises the class screen and the student detail screen against the local test server. It
 * covers the day summary and student rows, leave approval and its retry, rows rebound by
 * RecyclerView, health charts for day, week and month, parents with dial and chat, Bluetooth band
 * sync, and behaviour after rotation, early close or a dropped token. Static helpers chain the
 * steps: log in, open home cell 1, lay a list out, wait for a named row and click it into the
 * detail activity; other tests reuse them. The server's call log and store serve both to assert
 * requests and to add or remove fixtures.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.teacher.MyClassActivity;
import com.lantebex.education.teacher.ui.activity.teacher.StudentDetailActivity;
import com.lantebex.education.teacher.ui.fragment.ClassStudentFragment;
import com.lantebex.education.teacher.ui.fragment.principal.BabyParentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.Json;
import server.Store;

import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyClassTest {

    /** Logs in as a teacher, opens home cell 1 and follows it to My class. */
    static MyClassActivity openMyClass(String phone) throws Exception {
        // The password and teacher flag are fixed; only the phone changes between tests, and each
        // phone leads to its own list of students.
        TestSupport.loginAs(phone, "123456", true);
        // Home cell 1 is the cell whose label MainTest checks as home_myclass.
        return TestSupport.openHomeCell(1, MyClassActivity.class);
    }

    /** Lays a list out and answers its row for the given adapter position. */
    static View row(RecyclerView list, int position) {
        // RecyclerView only creates holders for rows that fit. Measuring exactly 480 by 4000
        // pixels and laying out at that size gives room for every row these tests read, so low
        // positions still get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // Null when the position has no holder yet, such as before the adapter has data; callers
        // poll through it until the row appears.
        return h == null ? null : h.itemView;
    }

    /** Waits until the student row at position shows the given name, then answers the row. */
    static View studentRow(final RecyclerView list, final int position, final String name) throws Exception {
        // Matching the name makes sure the row is bound to the expected student, not to some other
        // one. The row is then looked up again, because the list is laid out anew on each call.
        TestSupport.waitFor(() -> name.equals(text(row(list, position), R.id.item_student_name)));
        return row(list, position);
    }

    /** My class → the student's row → the student's detail screen. */
    static StudentDetailActivity openStudent(String phone, int position, String name) throws Exception {
        MyClassActivity a = openMyClass(phone);
        TestSupport.click(studentRow((RecyclerView) a.findViewById(R.id.recyclerview), position, name).findViewById(R.id.item_student_layout));
        // The click only records the intent on the shadow; building the detail activity from that
        // intent gives it the same extras the app passed.
        Intent next = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(StudentDetailActivity.class, next).setup().get();
    }

    @Test
    public void myClassShowsTheDaySummaryEachStateAndTheLeaveMarkUntilOpened() throws Exception {
        TestSupport.server();
        // 1102 is the id of the student at position 2, the same id that the parents request for
        // that row uses later, so that row is expected to carry the unread dot.
        JUtils.getSharedPreference().edit().putString("has_leave_id", "1102").commit(); // as the leave push leaves it
        MyClassActivity a = openMyClass("13800000011");
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // Row 0 is the summary header and students start at row 1. Present, leave and average
        // movement all come from the server fixture for this class.
        TestSupport.waitFor(() -> "实到：1/3人".equals(text(row(list, 0), R.id.student_realto)));
        assertEquals("请假：1人", text(row(list, 0), R.id.student_leave_count));
        assertEquals("平均运动：383点", text(row(list, 0), R.id.student_avg_point));

        // A student who both came in and left shows both times, and no unread dot.
        View lin = studentRow(list, 1, "林小明");
        assertEquals("入园：08:10    出园：17:05", text(lin, R.id.item_student_state));
        assertEquals(View.GONE, lin.findViewById(R.id.item_student_unread).getVisibility());
        View zhou = row(list, 2);
        assertEquals("请假审核中", text(zhou, R.id.item_student_state));
        assertEquals(View.VISIBLE, zhou.findViewById(R.id.item_student_unread).getVisibility());

        // Opening the student who has the pending mark writes an empty string under has_leave_id;
        // the key stays, so the null default is not returned.
        TestSupport.click(zhou.findViewById(R.id.item_student_layout));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("", JUtils.getSharedPreference().getString("has_leave_id", null));
    }

    @Test
    public void studentDetailListsAttendanceAndTheTeacherApprovesAPendingLeave() throws Exception {
        // Opens the student at position 2 in the class of the second teacher phone.
        StudentDetailActivity d = openStudent("13800000012", 2, "郑甜甜");
        final RecyclerView list = (RecyclerView) d.findViewById(R.id.recyclerview);
        // In the detail list the leave request is row 0 and the attendance record follows at row
        // 1.
        TestSupport.waitFor(() -> "看牙医".equals(text(row(list, 0), R.id.item_leave_reson)));
        assertEquals("请假申请", text(row(list, 0), R.id.item_leave_title));
        assertEquals("08:30:00", text(row(list, 1), R.id.item_attendance_time_in));

        // Approving rewrites the row's title in place and hides the confirm button; the store then
        // holds state 2 for leave 3.
        TestSupport.click(row(list, 0).findViewById(R.id.item_leave_confirm));
        TestSupport.waitFor(() -> "请假申请(已通过)".equals(text(row(list, 0), R.id.item_leave_title)));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_leave_confirm).getVisibility());
        assertEquals(2, TestSupport.server().store().find("leaves", "leaveId", 3).get("state").getAsInt());
    }

    @Test
    public void aLeaveRowShowsOnlyItsOwnDetailsAndAFailedApprovalCanBeTriedAgain() throws Exception {
        Store st = TestSupport.server().store();
        // st.add returns the stored object with its generated leaveId, which builds the exact call
        // string that failNext and the frequency count match against.
        String approve = "PUT student/approveLeave/" + st.add("leaves", "leaveId", Json.obj("studentId", 1203,
                "orderDate", "2025-01-06 07:00:00", "startDate", "2025-01-06 00:00:00", "leaveDays", "1", "state", 1,
                "applyPeason", "钱妈妈", "reason", "发烧")).get("leaveId").getAsInt();
        // A second, older leave with state 2 and empty applicant and reason is listed below the
        // first; rebinding a holder onto it shows whether the empty fields overwrite the earlier
        // text.
        st.add("leaves", "leaveId", Json.obj("studentId", 1203, "orderDate", "2025-01-05 07:00:00",
                "startDate", "2025-01-05 00:00:00", "leaveDays", "1", "state", 2, "applyPeason", "", "reason", ""));
        StudentDetailActivity d = openStudent("13800000012", 3, "钱豆豆");
        final RecyclerView list = (RecyclerView) d.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> "发烧".equals(text(row(list, 0), R.id.item_leave_reson)));
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of row 0's view type is bound to row 0 and then to row 1, so anything the
        // second bind does not set would still show the first leave's text.
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1);                 // recycled for the leave with no applicant or reason
        assertEquals("", text(h.itemView, R.id.item_leave_for));
        assertEquals("", text(h.itemView, R.id.item_leave_reson));

        // Only the next approve call fails. tapUntil taps the confirm button until the title reads
        // approved, so exactly two approve calls shows that the failed attempt left the button
        // usable and the retry went out once.
        TestSupport.server().failNext(approve);
        DynamicTest.tapUntil(() -> row(list, 0).findViewById(R.id.item_leave_confirm),
                () -> "请假申请(已通过)".equals(text(row(list, 0), R.id.item_leave_title)));
        assertEquals(2, Collections.frequency(TestSupport.server().calls(), approve));
    }

    @Test
    public void aRecycledStudentRowShowsAndSyncsOnlyItsOwnStudent() throws Exception {
        // The date is today in local time, so the attendance record falls on the day the screen
        // shows.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject came = TestSupport.server().store().add("attendances", "attendanceId", Json.obj("studentId", 1202,
                "orderDate", today + " 00:00:00", "startDate", today + " 08:20:00"));     // came, not left yet
        // The added record lives in the shared store, so the finally block removes it even when an
        // assertion fails and other tests' counts stay as the fixtures set them.
        try {
            MyClassActivity a = openMyClass("13800000012");
            final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
            // Two of three present is only reached once the added record is counted, so the list
            // has reloaded with it.
            TestSupport.waitFor(() -> "实到：2/3人".equals(text(row(list, 0), R.id.student_realto)));
            RecyclerView.Adapter adapter = list.getAdapter();
            // The holder uses the view type of a student row and is rebound across three students,
            // so any field or listener one bind leaves behind shows up in the next.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(1));
            adapter.bindViewHolder(h, 3);             // 钱豆豆: nothing today, so the row's sync button syncs her
            adapter.bindViewHolder(h, 1);             // 孙乐乐 came and left
            // After the row was bound to a student with no records today, whose sync button was
            // wired, a student who came and left must leave no click listener on sync.
            assertFalse(h.itemView.findViewById(R.id.item_student_sync).hasOnClickListeners());
            adapter.bindViewHolder(h, 2);             // 郑甜甜
            // The student at position 2 has no state text, so the text left by the previous bind
            // must be cleared.
            assertEquals("", text(h.itemView, R.id.item_student_state));
        } finally {
            // Removed by the generated attendanceId returned from add.
            TestSupport.server().store().remove("attendances", "attendanceId", came.get("attendanceId").getAsInt());
        }
    }

    @Test
    public void aRecycledContactRowShowsOnlyItsOwnChat() throws Exception {
        // A message is put into the IM kit's conversation before the screen opens, so the first
        // contact row shows it as its latest text.
        YWAPI.getIMKitInstance("t11", null).getIMCore().getConversationService().getOrCreateConversation("s5001")
                .addMessage(new YWMessage(0, "老师好", System.currentTimeMillis() / 1000, "s5001"), true);
        MyClassActivity a = openMyClass("13800000011");
        TestSupport.click(a.findViewById(R.id.my_class_tab_parents));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.my_class_contacts);
        TestSupport.waitFor(() -> "老师好".equals(text(row(list, 0), R.id.item_contacts_info)));
        RecyclerView.Adapter adapter = list.getAdapter();
        // Holder of view type 0 bound to row 0, which has the chat, then to row 1, which has none;
        // both the info text and the unread mark must reset.
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1);                 // 林小明爸爸 has no chat with the teacher
        assertEquals("", text(h.itemView, R.id.item_contacts_info));
        assertEquals(View.GONE, h.itemView.findViewById(R.id.item_contacts_unread).getVisibility());
    }

    @Test
    public void healthShowsTheDayWeekAndMonthTheServerHolds() throws Exception {
        StudentDetailActivity d = openStudent("13800000011", 1, "林小明");
        TestSupport.click(d.findViewById(R.id.teacher_manager_bottom_layout2));
        final LineChart move = (LineChart) d.findViewById(R.id.move_chart);
        BarChart sleep = (BarChart) d.findViewById(R.id.sleep_chart);
        // Chart data is null until the day answer is drawn.
        TestSupport.waitFor(() -> move.getData() != null);
        List<Entry> day = move.getData().getDataSetByIndex(0).getYVals();
        assertEquals(48, day.size());                          // the day's 48 half-hour records
        // Index 4 is the fifth half-hour slot. Values match the server's day records, and index 30
        // reads 0.
        assertEquals(400f, day.get(4).getVal(), 0);
        assertEquals(250f, day.get(20).getVal(), 0);
        assertEquals(0f, day.get(30).getVal(), 0);
        // The sleep bars use the same slot indexing as the movement line.
        assertEquals(1f, sleep.getData().getDataSetByIndex(0).getYVals().get(4).getVal(), 0);
        assertEquals(2f, sleep.getData().getDataSetByIndex(0).getYVals().get(18).getVal(), 0);

        // The condition checks both the x labels and the points, so a chart with the week's labels
        // but the old values does not pass.
        TestSupport.click(d.findViewById(R.id.chart_move_week));
        TestSupport.waitFor(() -> move.getData().getXValCount() == 7 && move.getData().getDataSetByIndex(0).getYVals().size() == 7);
        List<Entry> week = move.getData().getDataSetByIndex(0).getYVals();
        // Index 6 is the last of the seven days.
        assertEquals(1150f, week.get(6).getVal(), 0);
        assertEquals(700f, week.get(5).getVal(), 0);
        LineChart sleepWeek = (LineChart) d.findViewById(R.id.sleep_chart2);
        // The week view also fills the second sleep chart, a line chart rather than the day's bar
        // chart.
        assertEquals(1f, sleepWeek.getData().getDataSetByIndex(0).getYVals().get(6).getVal(), 0);

        TestSupport.click(d.findViewById(R.id.chart_move_month));
        TestSupport.waitFor(() -> move.getData().getDataSetByIndex(0).getYVals().size() == 31);
        assertEquals(90f, move.getData().getDataSetByIndex(0).getYVals().get(20).getVal(), 0);
    }

    /** How often the app has asked for a student's movement. */
    static int moveLoads() {
        // Counts over a copy of the call log; the path carries the id of the student at position
        // 1.
        return Collections.frequency(new ArrayList<>(TestSupport.server().calls()), "GET student/activities/1101");
    }

    /** Idles the main looper for half a second, so that answers on their way are handled. */
    static void settle() throws Exception {
        // Each round idles the main looper and then sleeps, so answers posted from other threads
        // during the sleep are run on the next round.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void healthDrawsAnAnswerOnlyWhileItsRangeIsShown() throws Exception {
        MyClassActivity a = openMyClass("13800000011");
        TestSupport.click(studentRow((RecyclerView) a.findViewById(R.id.recyclerview), 1, "林小明").findViewById(R.id.item_student_layout));
        ActivityController<StudentDetailActivity> c = Robolectric.buildActivity(StudentDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        StudentDetailActivity d = c.get();
        TestSupport.click(d.findViewById(R.id.teacher_manager_bottom_layout2));
        final LineChart move = (LineChart) d.findViewById(R.id.move_chart);
        TestSupport.waitFor(() -> move.getData() != null);

        // Week, month and week again before any answer: the week is drawn once, with its labels.
        final int loads = moveLoads();
        // Three clicks with no wait in between send three requests. The answers may come back in
        // any order, and only the range chosen last, the week, may end up drawn.
        d.findViewById(R.id.chart_move_week).performClick();
        d.findViewById(R.id.chart_move_month).performClick();
        d.findViewById(R.id.chart_move_week).performClick();
        // loads + 3 confirms that every click sent its own request before the late answers are
        // settled.
        TestSupport.waitFor(() -> moveLoads() == loads + 3);
        settle();
        // Seven labels, seven points and 1150 on the last day show the week was drawn and the
        // month answer did not overwrite it.
        assertEquals(7, move.getData().getXValCount());
        assertEquals(7, move.getData().getDataSetByIndex(0).getYVals().size());
        assertEquals(1150f, move.getData().getDataSetByIndex(0).getYVals().get(6).getVal(), 0);

        // The month is asked for again, and the user leaves before it answers.
        d.findViewById(R.id.chart_move_month).performClick();
        // The month is chosen again and the activity is then paused, stopped and destroyed before
        // its answer; afterwards the chart must still hold the week's seven points.
        c.pause().stop().destroy();
        TestSupport.waitFor(() -> moveLoads() == loads + 4);
        settle();
        assertEquals(7, move.getData().getDataSetByIndex(0).getYVals().size());
    }

    @Test
    public void healthDayThatFailedLoadsWhenChosenAgain() throws Exception {
        // The first movement load fails, which is why the error toast is shown.
        TestSupport.server().failNext("GET student/activities/1101");
        StudentDetailActivity d = openStudent("13800000011", 1, "林小明");
        TestSupport.waitForToast("获取数据失败，请尝试重新进入该界面");
        TestSupport.click(d.findViewById(R.id.teacher_manager_bottom_layout2));
        final LineChart move = (LineChart) d.findViewById(R.id.move_chart);
        // Week is drawn first, so that choosing day again must send a new day request instead of
        // keeping the failed one.
        TestSupport.click(d.findViewById(R.id.chart_move_week));
        TestSupport.waitFor(() -> move.getData() != null && move.getData().getDataSetByIndex(0).getYVals().size() == 7);
        TestSupport.click(d.findViewById(R.id.chart_move_day));
        // 48 points and 400 at slot 4 match the successful day fetch in the earlier health test.
        TestSupport.waitFor(() -> move.getData().getDataSetByIndex(0).getYVals().size() == 48);
        assertEquals(400f, move.getData().getDataSetByIndex(0).getYVals().get(4).getVal(), 0);
    }

    @Test
    public void parentsOfAStudentWithADialButton() throws Exception {
        StudentDetailActivity d = openStudent("13800000011", 1, "林小明");
        TestSupport.click(d.findViewById(R.id.teacher_manager_bottom_layout3));
        Fragment parents = null;
        // The loop keeps the last BabyParentFragment in the activity's fragment manager; it stays
        // null if there is none.
        for (Fragment f : d.getFragmentManager().getFragments()) if (f instanceof BabyParentFragment) parents = f;
        final RecyclerView list = (RecyclerView) parents.getView().findViewById(R.id.recyclerview);
        // Waiting for row 1 makes sure both parent rows are bound before row 0 is read.
        TestSupport.waitFor(() -> "13700005002".equals(text(row(list, 1), R.id.item_baby_parent_phone)));
        assertEquals("林妈妈：", text(row(list, 0), R.id.item_baby_parent_name));
        assertEquals("林小明", ((TextView) parents.getView().findViewById(R.id.baby_parent_name)).getText().toString());
        // The call button starts ACTION_DIAL with a tel: URI built from the row's phone.
        TestSupport.click(row(list, 0).findViewById(R.id.item_baby_parent_call));
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700005001", dial.getDataString());
    }

    static BabyParentFragment parentsOf(StudentDetailActivity d) {
        // The first match is returned, or null when the tab has not added the fragment.
        for (Fragment f : d.getFragmentManager().getFragments()) if (f instanceof BabyParentFragment) return (BabyParentFragment) f;
        return null;
    }

    @Test
    public void parentsThatFailedToLoadAreNoOtherChildsAndLoadOnRefresh() throws Exception {
        // One student's parents load first, so the next student's failed load can be checked for
        // left-over rows.
        final RecyclerView lin = (RecyclerView) parentsOf(openStudent("13800000011", 1, "林小明")).getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> "13700005002".equals(text(row(lin, 1), R.id.item_baby_parent_phone)));

        // 1102 is the id of the student opened next, at position 2.
        TestSupport.server().failNext("GET student/parents/1102");
        BabyParentFragment zhou = parentsOf(openStudent("13800000011", 2, "周小红"));
        final RecyclerView list = (RecyclerView) zhou.getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> TestSupport.server().calls().contains("GET student/parents/1102"));
        settle();
        // After the failed load the adapter has no rows rather than the previous student's
        // parents.
        assertEquals(0, list.getAdapter().getItemCount());
        // Calling onRefresh directly repeats the request, and this time it succeeds.
        zhou.onRefresh();
        TestSupport.waitFor(() -> "13700005003".equals(text(row(list, 0), R.id.item_baby_parent_phone)));
    }

    @Test
    public void rotatedMyClassKeepsOneStudentList() throws Exception {
        // The helper gets the class screen, the count 1, the students tab to click and
        // ClassStudentFragment as the fragment type to look for.
        TeacherHomeTest.rotated(openMyClass("13800000011"), 1, R.id.my_class_tab_students, ClassStudentFragment.class);
    }

    @Test
    public void aStudentLeftBeforeItsAnswersArriveClosesQuietly() throws Exception {
        MyClassActivity a = openMyClass("13800000011");
        TestSupport.click(studentRow((RecyclerView) a.findViewById(R.id.recyclerview), 1, "林小明").findViewById(R.id.item_student_layout));
        // Its tabs ask for the student's attendance, movement and parents as they start; the screen is closed at once.
        Robolectric.buildActivity(StudentDetailActivity.class, shadowOf(a).getNextStartedActivity()).create().start().stop().destroy();
        // The test passes if nothing fails while the requests sent at start finish after the
        // activity has been destroyed.
        TestSupport.waitForQuietServer();
    }

    @Test
    public void rotatedStudentDetailKeepsOneSetOfTabsForTheStudent() throws Exception {
        // Reading the student's name in the parents tab after rotation shows the student passed in
        // the intent reaches the recreated fragment.
        Fragment parents = TeacherHomeTest.rotated(openStudent("13800000011", 1, "林小明"), 3,
                R.id.teacher_manager_bottom_layout3, BabyParentFragment.class);
        assertEquals("林小明", ((TextView) parents.getView().findViewById(R.id.baby_parent_name)).getText().toString());
    }

    @Test
    public void aParentOpensTheChatOrIsNotRegistered() throws Exception {
        MyClassActivity a = openMyClass("13800000011");
        TestSupport.click(a.findViewById(R.id.my_class_tab_parents));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.my_class_contacts);
        // Waiting for row 2 makes sure all three contacts are bound before row 0 is clicked.
        TestSupport.waitFor(() -> "周小红妈妈".equals(text(row(list, 2), R.id.item_contacts_name)));
        TestSupport.click(row(list, 0).findViewById(R.id.item_contacts));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("林小明妈妈", chat.getStringExtra("chat_title"));
        // chat_iscall and chat_phone are the extras ChattingActivity receives alongside the title.
        assertTrue(chat.getBooleanExtra("chat_iscall", false));
        assertEquals("13700005001", chat.getStringExtra("chat_phone"));

        // The third contact is not registered for chat, so only a toast appears and no activity
        // starts.
        TestSupport.click(row(list, 2).findViewById(R.id.item_contacts));
        assertEquals("该用户未注册", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void syncScansOnceBluetoothIsOnAndUploadsWhatTheStudentsBandGave() throws Exception {
        MyClassActivity a = openMyClass("13800000011");
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // Sync is hidden for the student at position 1 and shown for the one at position 3.
        assertEquals(View.GONE, studentRow(list, 1, "林小明").findViewById(R.id.item_student_sync).getVisibility());
        View wu = studentRow(list, 3, "吴小刚");
        assertEquals(View.VISIBLE, wu.findViewById(R.id.item_student_sync).getVisibility());
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowBt = shadowOf(bt);
        // With Bluetooth off, tapping sync asks for ACTION_REQUEST_ENABLE through
        // startActivityForResult.
        shadowBt.setEnabled(false);

        TestSupport.click(wu.findViewById(R.id.item_student_sync));
        Intent enable = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The shadow takes a scan while Bluetooth is off; a device's adapter refuses it.
        bt.stopLeScan(shadowBt.getSingleLeScanCallback());
        // Stopping the scan the shadow took while Bluetooth was off leaves exactly one callback
        // once the enable result arrives, so getSingleLeScanCallback is unambiguous.
        shadowBt.setEnabled(true);
        shadowOf(a).receiveResult(enable, Activity.RESULT_OK, null);
        BluetoothAdapter.LeScanCallback scan = shadowBt.getSingleLeScanCallback();
        // The first device seen does not match, and the scan stays registered.
        scan.onLeScan(bt.getRemoteDevice("C4:BE:84:00:11:01"), -60, new byte[]{1});
        assertEquals(1, shadowBt.getLeScanCallbacks().size());
        // The class list loads are counted before the matching device, so the later wait can spot
        // the list reloading.
        final int loads = Collections.frequency(TestSupport.server().calls(), "GET class/students/11");
        // The second device ends the scan, and its record bytes are uploaded for the student at
        // position 3.
        scan.onLeScan(bt.getRemoteDevice("C4:BE:84:00:11:03"), -60, new byte[]{2, 3});
        assertTrue(shadowBt.getLeScanCallbacks().isEmpty());
        TestSupport.waitFor(() -> Collections.frequency(TestSupport.server().calls(), "GET class/students/11") > loads);
        // The uploaded movement is found by its datas value and must belong to student 1103.
        assertEquals(1103, TestSupport.server().store().find("moves", "datas", "AgM=").get("studentId").getAsInt());
        // Once the list has reloaded, that row's sync button is hidden.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.item_student_sync).getVisibility());
    }

    @Test
    public void eachStudentsAttendanceIsItsOwn() throws Exception {
        // The student at position 2 is loaded first, and the next student's list must start empty
        // rather than reuse those rows.
        StudentDetailActivity zhou = openStudent("13800000011", 2, "周小红");
        final RecyclerView leave = (RecyclerView) zhou.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> "感冒发烧".equals(text(row(leave, 0), R.id.item_leave_reson)));
        StudentDetailActivity wu = openStudent("13800000011", 3, "吴小刚");
        assertEquals(0, ((RecyclerView) wu.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aStaleLoginGoesBackToTheRoleScreen() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        // Dropping the server's tokens makes the stored login stale before the class screen sends
        // its first request.
        TestSupport.server().dropTokens();
        final Activity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        // The next started intent is polled rather than read once, because the redirect to
        // RoleActivity only follows a server answer.
        TestSupport.waitFor(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            return i != null && RoleActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }
}
