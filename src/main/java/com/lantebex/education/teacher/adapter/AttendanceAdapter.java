/*
 * Lists attendance records in a RecyclerView using two row layouts: leave requests (dataType 1)
 * and ordinary check-in rows (any other dataType). getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Blank fields are
 * written as empty text so a recycled row shows no old values. For a pending leave (state 1), a
 * teacher sees a confirm button that calls approveLeave. isAsk blocks further requests while one
 * is in flight, and on success the record's state becomes 2 and the whole list is redrawn.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Attendance;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants. Any value other than TYPE_LEAVEING gets the normal attendance layout in
     * onCreateViewHolder.
     */
    private static final int TYPE_LEAVEING = 1;
    private static final int TYPE_LEAVED = 2;
    private Context context;
    private List<Attendance> attendances;
    private final LayoutInflater inflater;
    /**
     * True while an approval request is outstanding. It is set in approveLeave and cleared in both
     * callbacks, so only one approval is sent at a time across all rows.
     */
    private boolean isAsk = false;
    /**
     * Read once in the constructor, so this adapter does not see a later role change.
     */
    private boolean isTeacher = false;

    public AttendanceAdapter(Context context, List<Attendance> attendances) {
        this.context = context;
        this.attendances = attendances;
        isTeacher = App.isTeacher();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // dataType 1 marks a leave row; every other value, including 0, gets the normal layout.
        return attendances.get(position).getDataType() == 1 ? TYPE_LEAVEING : TYPE_LEAVED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_LEAVEING ? new LeaveViewHolder(inflater.inflate(R.layout.item_leave, parent, false))
                : new NormalViewHolder(inflater.inflate(R.layout.item_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Attendance attendance = attendances.get(position);
        // Branches on the holder's class rather than the view type. The two agree because
        // onCreateViewHolder builds exactly one holder class for each type.
        if (holder instanceof NormalViewHolder) {
            if (TextUtils.isEmpty(attendance.getOrderDate())) {
                ((NormalViewHolder) holder).tvDate.setText("");
            } else {
                ((NormalViewHolder) holder).tvDate.setText(DateUtils.formatDateTime3(attendance.getOrderDate()));
            }
            // substring(11) drops the first eleven characters, so a value shaped yyyy-MM-dd
            // HH:mm:ss shows only HH:mm:ss. A non-empty value shorter than eleven characters
            // throws.
            if (TextUtils.isEmpty(attendance.getStartDate())) {
                ((NormalViewHolder) holder).tvTimeIn.setText("");
            } else {
                ((NormalViewHolder) holder).tvTimeIn.setText(attendance.getStartDate().substring(11));
            }
            if (TextUtils.isEmpty(attendance.getEndDate())) {
                ((NormalViewHolder) holder).tvTimeOut.setText("");
            } else {
                ((NormalViewHolder) holder).tvTimeOut.setText(attendance.getEndDate().substring(11));
            }
        } else {
            if (TextUtils.isEmpty(attendance.getOrderDate())) {
                ((LeaveViewHolder) holder).tvTime.setText("");
            } else {
                ((LeaveViewHolder) holder).tvTime.setText(DateUtils.formatDateTime3(attendance.getOrderDate()));
            }
            // State 1 is a pending request. Every other state shows the approved title and no
            // confirm button.
            if (attendance.getState() == 1) {
                ((LeaveViewHolder) holder).tvTitle.setText("请假申请");
                // Each branch sets the visibility explicitly because a recycled holder may still
                // show the button from the row it held before.
                if (isTeacher) {
                    ((LeaveViewHolder) holder).tvConfirm.setVisibility(View.VISIBLE);
                    ((LeaveViewHolder) holder).tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time. approveLeave updates the
                            // record at that index on success.
                            if (!isAsk) approveLeave(position, attendance.getLeaveId());
                        }
                    });
                } else {
                    ((LeaveViewHolder) holder).tvConfirm.setVisibility(View.GONE);
                }
            } else {
                ((LeaveViewHolder) holder).tvTitle.setText("请假申请(已通过)");
                ((LeaveViewHolder) holder).tvConfirm.setVisibility(View.GONE);
            }
            // The day count decides whether the date line is filled. The date itself comes from
            // startDate, formatted with the literal year-month-day pattern, followed by the day
            // count in parentheses.
            if (!TextUtils.isEmpty(attendance.getLeaveDays())) {
                ((LeaveViewHolder) holder).tvDate.setText(DateUtils.formatDate(attendance.getStartDate(), "yyyy年MM月dd日") + "(" + attendance.getLeaveDays() + "天)");
            } else {
                ((LeaveViewHolder) holder).tvDate.setText("");
            }
            if (!TextUtils.isEmpty(attendance.getApplyPeason())) {
                ((LeaveViewHolder) holder).tvFor.setText(attendance.getApplyPeason());
            } else {
                ((LeaveViewHolder) holder).tvFor.setText("");
            }
            if (!TextUtils.isEmpty(attendance.getReason())) {
                ((LeaveViewHolder) holder).tvReson.setText(attendance.getReason());
            } else {
                ((LeaveViewHolder) holder).tvReson.setText("");
            }
        }
    }

    /**
     * Sends the approval for leaveId asynchronously through Retrofit. On Android, Retrofit
     * delivers the callbacks on the main thread, where they update this adapter.
     */
    private void approveLeave(final int position, int leaveId) {
        isAsk = true;
        Call<BaseResponse> call = ApiImpl.getStudentApi().approveLeave(leaveId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                String code = baseResponse.getCode();
                // An invalid-session code sends the user to RoleActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, and the record keeps its state.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(context, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // Marking the record approved in place makes the next bind show the approved
                    // title and hide the button; nothing is fetched again.
                    attendances.get(position).setState(2);
                    JUtils.Toast(baseResponse.getMsg());
                } else {
                    JUtils.Toast(baseResponse.getMsg());
                }
                isAsk = false;
                // Redraws every row, not only the changed one, so the new state appears in
                // whichever holder now shows that record.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure only re-enables approval. No message is shown and the record
                // stays pending, so the teacher can tap again.
                isAsk = false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_attendance_layout)
        TableLayout layout;
        @Bind(R.id.item_attendance_time)
        TextView tvDate;
        @Bind(R.id.item_attendance_time_in)
        TextView tvTimeIn;
        @Bind(R.id.item_attendance_time_out)
        TextView tvTimeOut;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class LeaveViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_leave_time)
        TextView tvTime;
        @Bind(R.id.item_leave_title)
        TextView tvTitle;
        @Bind(R.id.item_leave_date)
        TextView tvDate;
        @Bind(R.id.item_leave_reson)
        TextView tvReson;
        @Bind(R.id.item_leave_for)
        TextView tvFor;
        @Bind(R.id.item_leave_confirm)
        TextView tvConfirm;

        LeaveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
