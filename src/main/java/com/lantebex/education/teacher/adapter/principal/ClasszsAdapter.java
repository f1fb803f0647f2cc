/*
 * Feeds a RecyclerView with one summary row followed by one row per class: position 0 shows
 * attendance, leave and average exercise figures, and position n shows the class at list index n -
 * 1. The total student count is summed from the list once in the constructor. The attendance,
 * leave and exercise totals start at zero and arrive through setNumb, which redraws every row.
 * Tapping a class row opens ClassDetailActivity for that class id.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Classz;
import com.lantebex.education.teacher.ui.activity.principal.ClassDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ClasszsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    //view type
    private enum ITEM_TYPE{
        /**
         * The ordinals serve as view type codes: 0 for the summary row, 1 for class rows.
         */
        ITEM_BEGIN,ITEM_NORMAL
    }

    private Context context;
    private List<Classz> classzs = new ArrayList<>();
    /**
     * studentNum is the sum of getStudentNum over the list and is also the divisor for the average
     * exercise figure.
     */
    private int studentNum, leaveNum = 0 ;
    private int attendanceNum = 0;
    private int sumCalValue = 0;
    private final LayoutInflater inflater;

    public ClasszsAdapter(Context context, List<Classz> classzs){
        this.context = context;
        this.classzs = classzs;
        // Runs once, before any binding; later changes to the list do not change studentNum.
        computeStudentNumb();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void computeStudentNumb() {
        for (int i =0;i < classzs.size(); i++){
            studentNum = studentNum + classzs.get(i).getStudentNum();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first position is the summary row; every other position is a class row.
        if (position == 0){
            return ITEM_TYPE.ITEM_BEGIN.ordinal();
        }
        else {
            return ITEM_TYPE.ITEM_NORMAL.ordinal();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_BEGIN.ordinal()){
            return new BeginViewHolder(inflater.inflate(R.layout.item_class_student_begin,parent,false));
        }
        else {
            return new NormalViewHolder(inflater.inflate(R.layout.item_school_class,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder){
            // Minus one skips the summary row, e.g. position 3 shows classzs.get(2).
            final Classz classz = classzs.get(position - 1);
            ((NormalViewHolder) holder).tvClassName.setText(classz.getClassName());
            ((NormalViewHolder) holder).tvMasterName.setText("辅导员："+classz.getCustName());
            ((NormalViewHolder) holder).tvStudentCount.setText("共 "+classz.getStudentNum()+" 人");

            ((NormalViewHolder) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final classz captured when this row was last bound; rebinding a
                    // recycled holder replaces the listener.
                    Intent intent = new Intent(context, ClassDetailActivity.class);
                    intent.putExtra("classId", classz.getClassId());
                    context.startActivity(intent);
                }
            });
        }
        else {
            ((BeginViewHolder) holder).tvRealTo.setText("实到："+ attendanceNum +"/"+ studentNum +"人");
            ((BeginViewHolder) holder).tvLeaveCount.setText("请假："+ leaveNum +"人");
            // Integer division truncates, e.g. 250 over 30 students shows 8; with no students the
            // average is not set, so the view keeps its earlier text.
            if (studentNum != 0)
                ((BeginViewHolder) holder).tvAvgPoint.setText("平均运动："+ sumCalValue / studentNum +"点");
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, not only the summary row.
     */
    public void setNumb(int leave, int attendance, int sumCalValue){
        this.leaveNum = leave;
        this.attendanceNum = attendance;
        this.sumCalValue = sumCalValue;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One slot more than the list for the summary row, so an empty list still shows it.
        return classzs.size()+1;
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_class_name)
        TextView tvClassName;
        @Bind(R.id.item_class_master_name)
        TextView tvMasterName;
        @Bind(R.id.item_class_count)
        TextView tvStudentCount;
        @Bind(R.id.item_class_layout)
        RelativeLayout rlItem;
        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BeginViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.student_realto)
        TextView tvRealTo;
        @Bind(R.id.student_leave_count)
        TextView tvLeaveCount;
        @Bind(R.id.student_avg_sleeptime)
        TextView tvSleeptime;
        @Bind(R.id.student_avg_point)
        TextView tvAvgPoint;
        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
