/*
 * Supplies a fixed list of nine date labels to a RecyclerView, newest first. The constructor
 * builds every label once: two fixed strings for positions 0 and 1, then "MM月dd日" dates for two to
 * eight days before now. onBindViewHolder only shows the label at the row's position.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    private Context context;

    private final LayoutInflater inflater;

    private ArrayList<String> dateList = new ArrayList<>();

    public TimeAdapter(Context context){
        this.context = context;

        // The formatter uses the device's default locale and time zone, so the day a label shows
        // depends on the device clock settings.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");

        dateList.add("今天");
        dateList.add("昨天");
        // getItemCount runs before inflater is set, which works only because it returns the
        // constant 9. Positions 2 to 8 get a date i days back; for example, i = 3 subtracts
        // 259,200,000 ms. The largest product, at i = 8, is 691,200,000, which still fits in an
        // int.
        for (int i = 2; i < getItemCount(); i++){
            Date date = new Date(System.currentTimeMillis() - i*24*60*60*1000);
            String dateStr = formatter.format(date);
            dateList.add(dateStr);
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ViewHolder viewHolder = new TimeAdapter.ViewHolder(inflater.inflate(R.layout.item_inout_time, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TimeAdapter.ViewHolder holder, int position) {
        // Labels come from the list built in the constructor, so they keep the day the adapter was
        // created.
        holder.tvDate.setText(dateList.get(position));
    }

    @Override
    public int getItemCount() {
        // This constant also bounds the constructor's loop, so changing it changes both how many
        // rows appear and how many labels are built.
        return 9;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_inout_time)
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
