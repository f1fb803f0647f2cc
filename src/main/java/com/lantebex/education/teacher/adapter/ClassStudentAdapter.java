/*
 * Shows a class roster as a list whose first row is a summary header and whose other rows are
 * students. Each student row has an avatar, an attendance or leave status, an unread mark and an
 * optional sync button. Position 0 is always the header, so student rows read the list at position
 * minus one, and the count is the list size plus one. Unread marks come from a comma-separated id
 * list in shared preferences, loaded once in the constructor and rewritten when a marked row is
 * opened. The header stays blank until setBeginData supplies the counts.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Student;
import com.lantebex.education.teacher.ui.activity.teacher.MyClassActivity;
import com.lantebex.education.teacher.ui.activity.teacher.StudentDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ClassStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list by reference, so the caller's later
     * changes show after a notify call.
     */
    private List<Student> students = new ArrayList<>();
    private final String webUrl;
    private final LayoutInflater inflater;
    private Context context;
    private boolean isTeacher;

    /**
     * -1 marks the header counts as not yet supplied. Until setBeginData replaces them, the header
     * row leaves its text untouched.
     */
    private int studentNum = -1;
    private int leaveNum = -1;
    private int attendanceNum = -1;
    private int sumCalValue = -1;

    public ClassStudentAdapter(Context context, List<Student> students) {
        this.context = context;
        this.students = students;
        // Joined in front of each relative avatar path. It is an empty string when nothing was
        // stored.
        this.webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // leaveId is built only from a non-empty stored string and stays null otherwise. Every use
        // first checks isLeaveId for emptiness before touching the list.
        isLeaveId = JUtils.getSharedPreference().getString("has_leave_id", "");
        if (!TextUtils.isEmpty(isLeaveId)) {
            String[] ids = isLeaveId.split(",");
            leaveId = new ArrayList<String>(Arrays.asList(ids));
        }
        isTeacher = App.isTeacher();
    }

    private enum ITEM_TYPE {
        ITEM_BEGIN,
        ITEM_NORMAL
    }

    private static final int TYPE_LEAVEING = 1;
    private static final int TYPE_LEAVED = 2;
    private String isLeaveId;
    private List<String> leaveId;

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE.ITEM_BEGIN.ordinal() : ITEM_TYPE.ITEM_NORMAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM_BEGIN.ordinal() ?
                new BeginViewHolder(inflater.inflate(R.layout.item_class_student_begin, parent, false)) :
                new NormalViewHolder(inflater.inflate(R.layout.item_class_student, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalViewHolder) {
            // position 0 is the summary header
            final Student student = students.get(position - 1);
            final String studentId = student.getStudentId() + "";
            ((NormalViewHolder) holder).tvName.setText(student.getStudentName());
            ((NormalViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLeaveId is the constructor's snapshot and clearRedPoint does not update
                    // it. Once leaveId empties, this check still passes and contains simply
                    // returns false.
                    if (!TextUtils.isEmpty(isLeaveId) && leaveId.contains(studentId)) {
                        clearRedPoint(studentId);
                    }
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    intent.putExtra("student", student);
                    context.startActivity(intent);
                }
            });
            // The red point shows only when the stored list holds this student's id as a string.
            if (TextUtils.isEmpty(isLeaveId)) {
                ((NormalViewHolder) holder).tvUnRead.setVisibility(View.GONE);
            } else if (leaveId.contains(studentId)) {
                ((NormalViewHolder) holder).tvUnRead.setVisibility(View.VISIBLE);
            } else {
                ((NormalViewHolder) holder).tvUnRead.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(student.getStuentPic())) {
                // Cancelling any pending load for this ImageView stops an earlier request on a
                // recycled holder from replacing the default avatar after it is set.
                Picasso.with(context).cancelRequest(((NormalViewHolder) holder).ivAvatar);
                ((NormalViewHolder) holder).ivAvatar.setImageResource(R.drawable.default_avatar);
            } else {
                Picasso.with(context).load(webUrl + student.getStuentPic()).into(((NormalViewHolder) holder).ivAvatar);
            }

            // Cleared first: a recycled holder may still carry an earlier student's sync listener.
            ((NormalViewHolder) holder).tvSync.setOnClickListener(null);
            // Attendance info wins over leave info. Only a student with neither gets the sync
            // click handler.
            if (student.getAttendanceInfo() != null) {
                // Both times are required. Each one shows the characters at indexes 11 through 15,
                // so a timestamp shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                if (!TextUtils.isEmpty(student.getAttendanceInfo().getComeDate())
                        && !TextUtils.isEmpty(student.getAttendanceInfo().getLeaveDate())) {
                    ((NormalViewHolder) holder).tvStatus.setText("入园："
                            + student.getAttendanceInfo().getComeDate().substring(11, 16)
                            + "    出园："
                            + student.getAttendanceInfo().getLeaveDate().substring(11, 16));
                } else {
                    ((NormalViewHolder) holder).tvStatus.setText("");
                }
            } else if (student.getLeaveInfo() != null) {
                // State 1 shows the under-review text. Any other state shows the day count; for
                // example, 3 yields the text for three days of leave.
                if (student.getLeaveInfo().getState() == 1) {
                    ((NormalViewHolder) holder).tvStatus.setText("请假审核中");
                } else {
                    ((NormalViewHolder) holder).tvStatus.setText("请假" + student.getLeaveInfo().getLeaveDays() + "天");
                }
            } else {
                ((NormalViewHolder) holder).tvStatus.setText("");
                ((NormalViewHolder) holder).tvSync.setOnClickListener(new View.OnClickListener() {
                    // The casts need the adapter's context to be a MyClassActivity, or the tap
                    // throws ClassCastException. checkBle runs first, then the student id and
                    // device sign are handed over, and only then is scanLeDevice(true) called.
                    // After that the button hides for this row.
                    @Override
                    public void onClick(View v) {
                        ((MyClassActivity) context).checkBle();
                        ((MyClassActivity) context).setStudentId(student.getStudentId());
                        ((MyClassActivity) context).setMacAddress(student.getDeviceSign());
                        ((MyClassActivity) context).scanLeDevice(true);
                        ((NormalViewHolder) holder).tvSync.setVisibility(View.GONE);
                    }
                });
            }

            // Only a teacher sees the button, and only for a student flagged as needing sync. If
            // that student also has attendance or leave info, the button shows with no click
            // handler.
            if (isTeacher) {
                if (student.isNeedSync()) {
                    ((NormalViewHolder) holder).tvSync.setVisibility(View.VISIBLE);
                } else {
                    ((NormalViewHolder) holder).tvSync.setVisibility(View.GONE);
                }
            } else {
                ((NormalViewHolder) holder).tvSync.setVisibility(View.GONE);
            }

        } else {
            // The average uses integer division: a sumCalValue of 250 over a studentNum of 4 gives
            // 62. A studentNum of 0 shows 0 instead of dividing.
            if (studentNum != -1) {
                ((BeginViewHolder) holder).tvRealTo.setText("实到：" + attendanceNum + "/" + studentNum + "人");
                ((BeginViewHolder) holder).tvLeaveCount.setText("请假：" + leaveNum + "人");
                ((BeginViewHolder) holder).tvAvgPoint.setText("平均运动：" + (studentNum == 0 ? 0 : sumCalValue / studentNum) + "点");
            }
        }

    }

    /**
     * Removes every copy of the id, then writes the rest back joined by commas, or an empty string
     * when none remain. commit writes synchronously.
     */
    private void clearRedPoint(String studentId) {
        Iterator<String> sListIterator = leaveId.iterator();
        while (sListIterator.hasNext()) {
            String id = sListIterator.next();
            if (id.equals(studentId))
                sListIterator.remove();
        }
        int size = leaveId.size();
        if (size == 0) {
            JUtils.getSharedPreference().edit().putString("has_leave_id", "").commit();
        } else {
            // stored comma-separated so the constructor can split it again
            JUtils.getSharedPreference().edit().putString("has_leave_id", TextUtils.join(",", leaveId)).commit();
        }

    }

    /**
     * Any studentNum other than -1 makes the header show its text. notifyDataSetChanged rebinds
     * all rows, not just the header.
     */
    public void setBeginData(int studentNum, int leaveNum, int attendanceNum, int sumCalValue) {
        this.studentNum = studentNum;
        this.leaveNum = leaveNum;
        this.attendanceNum = attendanceNum;
        this.sumCalValue = sumCalValue;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty roster still yields one row.
        return students.size() + 1;
    }

    class BeginViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.student_realto)
        TextView tvRealTo;
        @Bind(R.id.student_leave_count)
        TextView tvLeaveCount;
        @Bind(R.id.student_avg_sleeptime)
        TextView tvAvgSleeptime;
        @Bind(R.id.student_avg_point)
        TextView tvAvgPoint;

        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_student_layout)
        LinearLayout layout;
        @Bind(R.id.item_student_avatar)
        ImageView ivAvatar;
        @Bind(R.id.item_student_name)
        TextView tvName;
        @Bind(R.id.item_student_state)
        TextView tvStatus;
        @Bind(R.id.item_student_sync)
        TextView tvSync;
        @Bind(R.id.item_student_unread)
        TextView tvUnRead;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
