/*
 * Shows a diary list in a RecyclerView as one header row that opens WriteDiaryActivity, followed
 * by one row per note with its formatted date, text and optional picture. Row n shows the note at
 * index n - 1. Picture paths are joined to a base URL read once from shared preferences, and
 * tapping a picture opens ImageBrowseActivity on that single image. The type and user ids from the
 * constructor are only passed on to the diary writer.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Note;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.activity.principal.WriteDiaryActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<Note> notes = new ArrayList<>();
    /**
     * Passed unchanged as the from_tag and user_id extras when the header is tapped.
     */
    private int typeId, userId;
    private final LayoutInflater inflater;
    private final String webUrl;
    private final int maxWidth;

    private enum ITEM_TYPE {
        ITEM_BEGIN,ITEM_NORMAL
    }

    public DiaryAdapter(Context context, List<Note> notes, int typeId, int userId){
        this.context = context;
        this.notes = notes;
        this.typeId = typeId;
        this.userId = userId;
        // Screen width minus 40 dp in pixels, e.g. 1080 px minus 120 px at density 3 gives 960; it
        // caps both the height and the width of each picture.
        maxWidth = JUtils.getScreenWidth() - JUtils.dip2px(40);
        // Read once here, so a later change to the stored weburl value is not seen by this
        // adapter.
        webUrl = JUtils.getSharedPreference().getString("weburl","");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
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
            return new BeginViewHolder(inflater.inflate(R.layout.item_diary_begin,parent,false));
        }
        else {
            return new NormalViewHolder(inflater.inflate(R.layout.item_diary,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder){
            // Minus one skips the header, e.g. position 1 binds notes.get(0).
            Note note = notes.get(position-1);
            ((NormalViewHolder) holder).tvDate.setText(DateUtils.formatDateTime(note.getCreateDate()));
            ((NormalViewHolder) holder).tvContent.setText(note.getNotesContext());
            // Visibility is set in both branches because holders are recycled, and a holder that
            // showed a picture must be hidden for a note without one.
            if (TextUtils.isEmpty(note.getPicUrl())){
                ((NormalViewHolder) holder).ivPic.setVisibility(View.GONE);
            }else {
                // The note's picture path is appended directly to the base URL, with no separator
                // added.
                final String imageUrl = webUrl + note.getPicUrl();
                ((NormalViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).ivPic.setImageUrl(imageUrl);
                ((NormalViewHolder) holder).ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The browser receives a one-element list and index 0, so only this note's
                        // picture is shown.
                        ArrayList<Image> images = new ArrayList<>();
                        images.add(new Image(imageUrl, 10, 10));
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putParcelableArrayListExtra("images", images);
                        intent.putExtra("index",0);
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            ((BeginViewHolder) holder).tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind of the header sets a new listener that passes the adapter's typeId
                    // and userId to the diary writer.
                    Intent intent = new Intent(context, WriteDiaryActivity.class);
                    intent.putExtra("from_tag", typeId);
                    intent.putExtra("user_id", userId);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One slot more than the note list for the header, so the header shows even with no notes.
        return notes.size()+1;
    }

    public static class BeginViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.write_diary_title)
        TextView tvTitle;
        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Not static, so its constructor can read the enclosing adapter's maxWidth.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.item_diary_time)
        TextView tvDate;
        @Bind(R.id.item_diary_content)
        TextView tvContent;
        @Bind(R.id.item_diary_pic)
        CustomImageView ivPic;
        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Both limits use maxWidth, so each picture fits in a square as wide as the screen
            // less 40 dp.
            ivPic.setMaxHeight(maxWidth);
            ivPic.setMaxWidth(maxWidth);
        }
    }

}
