/*
 * Shows a RecyclerView list in which each row is one group of Recommend articles: a headline with
 * a time, title and picture, plus up to four smaller sub-items below it. The constructor reads a
 * base web address from shared preferences once. Each picture path is appended to that address and
 * loaded with Picasso over a light grey placeholder. onBindViewHolder first hides all four
 * sub-item slots, then fills the headline and one slot per non-main article. Tapping the headline
 * or a slot opens that article's link through an ACTION_VIEW intent.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Recommend;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context context;

    private final LayoutInflater inflater;

    /**
     * One inner list per row. onBindViewHolder reads element 0 of each inner list, so every group
     * needs at least one article.
     */
    private List<List<Recommend>> recommends;

    /**
     * Taken from the "weburl" preference, or empty if it is not set. It is read only in the
     * constructor, so a later change to the preference does not reach an adapter that already
     * exists.
     */
    private String webUrl;

    public RecommendAdapter(Context context, List<List<Recommend>> recommends){
        this.context = context;
        this.recommends = recommends;
        webUrl = JUtils.getSharedPreference().getString("weburl", "");

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecommendAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final RecommendAdapter.ViewHolder viewHolder = new RecommendAdapter.ViewHolder(inflater.inflate(R.layout.item_recommend, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendAdapter.ViewHolder holder, int position) {

        List<Recommend> recommendss = recommends.get(position);
        for (int i = 0; i < holder.layouts.length; i++) { // a recycled row may still show sub-articles of another group
            holder.lines[i].setVisibility(View.GONE);
            holder.layouts[i].setVisibility(View.GONE);
        }

        // The row time comes from the first article in the group, whatever its isMain value.
        holder.tvTime.setText(DateUtils.formatDateTime(recommendss.get(0).getCreateDate()));

        int length = recommendss.size();
        // A group with one article uses it as the headline regardless of its isMain flag, and all
        // sub-item slots stay hidden.
        if (length == 1){
            final Recommend recommend = recommendss.get(0);
            holder.tvTitle.setText(recommend.getConsultTitle());
            holder.rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        openUrl(recommend.getConsultLink());
                }
            });

            Picasso.with(context).load(webUrl + recommend.getConsultUrl()).
                    placeholder(new ColorDrawable(Color.parseColor("#f5f5f5"))).into(holder.ivPic);
        }else if (length > 1){
            // index counts only non-main articles and so always points at the next free slot. For
            // example, one main article and three others fill slots 0, 1 and 2, and slot 3 stays
            // hidden. Only four slots exist, so a group can show at most four non-main articles.
            int index = 0;
            for (int i = 0; i < length; i++){
                final Recommend recommend = recommendss.get(i);
                // An isMain value of 1 marks the headline. If several articles carry it, the last
                // one in the list sets the title, picture and click target.
                if (recommend.getIsMain() == 1){
                    holder.tvTitle.setText(recommend.getConsultTitle());
                    Picasso.with(context).load(webUrl + recommend.getConsultUrl()).
                            placeholder(new ColorDrawable(Color.parseColor("#f5f5f5"))).into(holder.ivPic);
                    holder.rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(recommend.getConsultLink());
                        }
                    });
                }else {
                    holder.lines[index].setVisibility(View.VISIBLE);
                    holder.layouts[index].setVisibility(View.VISIBLE);
                    holder.titles[index].setText(recommend.getConsultTitle());
                    Picasso.with(context).load(webUrl + recommend.getConsultUrl()).
                            placeholder(new ColorDrawable(Color.parseColor("#f5f5f5"))).into(holder.ivPics[index]);
                    // Each listener captures its own article, so each slot opens its own link.
                    // Binding a recycled holder replaces the listener rather than adding a second
                    // one.
                    holder.layouts[index].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(recommend.getConsultLink());
                        }
                    });

                    index++;
                }
            }
        }
    }

    /**
     * Uses the adapter's context to start the intent. startActivity throws
     * ActivityNotFoundException when no installed app handles the parsed link.
     */
    private void openUrl(String linkUri){
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUri)));
    }

    @Override
    public int getItemCount() {
        // Counts groups, not articles, because each group fills exactly one row.
        return recommends.size();
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field from the inflated
     * item_recommend layout. The four array fields hold the sub-item slots in the order of their
     * listed ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_recommend_time)
        TextView tvTime;
        @Bind(R.id.item_recomment_layout_main)
        RelativeLayout rlMain;
        @Bind(R.id.item_recommend_main_pic)
        ImageView ivPic;
        @Bind(R.id.item_recommend_main_title)
        TextView tvTitle;
        @Bind({R.id.item_recommend_line1, R.id.item_recommend_line2, R.id.item_recommend_line3, R.id.item_recommend_line4})
        View[] lines;
        @Bind({R.id.item_recommend_layout1, R.id.item_recommend_layout2, R.id.item_recommend_layout3, R.id.item_recommend_layout4})
        LinearLayout[] layouts;
        @Bind({R.id.item_recommend_title1, R.id.item_recommend_title2, R.id.item_recommend_title3, R.id.item_recommend_title4})
        TextView[] titles;
        @Bind({R.id.item_recommend_pic1, R.id.item_recommend_pic2, R.id.item_recommend_pic3, R.id.item_recommend_pic4})
        ImageView[] ivPics;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
