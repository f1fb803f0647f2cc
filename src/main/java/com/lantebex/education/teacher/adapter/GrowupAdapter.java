/*
 * Shows a growth-record timeline in a RecyclerView. Position 0 is a header row with a release
 * button, and each later position shows galleries[position - 1] with its date, text and a
 * nine-grid of pictures. getItemCount adds one row for the header, getItemViewType marks position
 * 0 as type 1, onCreateViewHolder picks the layout from that type, and onBindViewHolder fills only
 * gallery rows. A long press on a gallery row opens a dialog whose delete choice removes that
 * gallery from the list and refreshes every row. The list given to the constructor is kept as is,
 * so a removal also changes the caller's list.
 */
package com.lantebex.education.teacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.vipul.hp_hp.timelineview.TimelineView;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Gallery;
import com.lantebex.education.teacher.mode.GalleryPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.activity.ReleaseActivity;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长档案Adapter
 */
public class GrowupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    private List<Gallery> galleries;
    /**
     * Read from the "weburl" shared preference with an empty default. With the default, picture
     * URLs are just each picture's relative path.
     */
    private String webUrl;// url前缀
    private int itemWidth;// ninegridlayout 宽度

    private final String test1Path = "file:///android_asset/picture1.jpg";
    private final String test2Path = "file:///android_asset/picture2.jpg";
    private final String test3Path = "file:///android_asset/picture3.jpg";
    private final String test4Path = "file:///android_asset/picture4.jpg";
    private final String test5Path = "file:///android_asset/picture5.jpg";
    private final String test6Path = "file:///android_asset/picture6.jpg";
    private final String test7Path = "file:///android_asset/picture7.jpg";
    private final String test8Path = "file:///android_asset/picture8.jpg";
    private final String test9Path = "file:///android_asset/test.jpg";

    public GrowupAdapter(Context context, List<Gallery> galleries) {
        this.context = context;
        this.galleries = galleries;

        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One grid cell is a third of the screen width left after 80dp, minus 1px. For example, a
        // 1080px screen at density 3 gives (1080 - 240) / 3 - 1 = 279px.
        itemWidth = (JUtils.getScreenWidth() - JUtils.dip2px(80)) / 3 - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder inflates the header layout only for type 1. Every other type gets a
        // gallery row. The header is type 1 even when it is the only row.
        return position == 0 ? 1 : TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            // The view type goes to the holder so that its timeline marker draws the line style
            // for that position.
            viewHolder = new BeginViewHolder(inflater.inflate(R.layout.item_growup_begin, parent, false), viewType);
        } else {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.item_growup, parent, false), viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Gallery gallery = galleries.get(position - 1);//第一个项目是图标
            // Each gallery's pictures are turned into Image entries that carry the full URL and a
            // square cell size.
            ArrayList<Image> pics = parseImages(gallery.getPicPaths());
            // Keeps the first 10 characters, "yyyy-MM-dd", and replaces the first two dashes,
            // which gives "yyyy年MM月dd日". createDate must have at least 10 characters, or substring
            // throws.
            String date = gallery.getCreateDate().substring(0, 10).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
            ((ViewHolder) holder).ivMore.setImagesData(pics);
            ((ViewHolder) holder).tvTime.setText(date);
            ((ViewHolder) holder).tvInfo.setText(gallery.getContent());

            ((ViewHolder) holder).layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is the adapter position captured at bind time, header included.
                    // showDialog subtracts one to get the list index.
                    showDialog(position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * 将图片列表解析为需要的ArrayList<Image>
     */
    private ArrayList<Image> parseImages(List<GalleryPic> tempPics) {

        // Each URL is webUrl followed by the picture's path, and each width and height is
        // itemWidth. An empty picture list gives an empty result.
        ArrayList<Image> galleryPics = new ArrayList<>();
        for (int j = 0; j < tempPics.size(); j++) {
            Image image = new Image(webUrl + tempPics.get(j).getPicUrl(), itemWidth, itemWidth);
            galleryPics.add(image);
        }
        return galleryPics;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty galleries list still shows one row.
        return galleries.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.growup_pics)
        NineGridlayout ivMore;
        @Bind(R.id.time_marker)
        TimelineView timelineView;
        @Bind(R.id.growup_layout)
        LinearLayout layout;
        @Bind(R.id.growup_time)
        TextView tvTime;
        @Bind(R.id.growup_info)
        TextView tvInfo;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This has to come after ButterKnife.bind, because timelineView is still null until
            // bind assigns it.
            timelineView.initLine(viewType);
        }
    }

    class BeginViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_marker)
        TimelineView timelineView;

        BeginViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Same order as in ViewHolder: the marker is set up only after binding has filled
            // timelineView.
            timelineView.initLine(viewType);
        }

        @OnClick(R.id.growup_begin_release)
        public void onReleaseClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, ReleaseActivity.class);
            // from_tag "growup" is sent with the intent to ReleaseActivity, the screen it opens.
            intent.putExtra("from_tag", "growup");
            context.startActivity(intent);
        }
    }

    private void showDialog(final int position) {
        // Item index 0 is "编辑", which only shows a toast. Index 1 is "删除", which deletes the row.
        final AlertDialog newDialog = new AlertDialog.Builder(context).setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        JUtils.Toast("编辑");
                        break;
                    case 1:
                        // 第一个项目是图标，列表下标要减一
                        galleries.remove(position - 1);
                        // The whole data set is refreshed, so every row is rebound and its
                        // captured position is brought up to date after the removal.
                        GrowupAdapter.this.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        }).create();
        newDialog.show();

    }

    private View.OnLongClickListener listener;

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.listener = listener;
    }
}
