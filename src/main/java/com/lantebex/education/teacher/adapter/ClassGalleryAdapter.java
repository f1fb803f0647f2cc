/*
 * Shows class gallery albums in a RecyclerView. Most of each row goes to a NineGridlayout, which
 * receives the album id, position, title, date, like state and like count along with the pictures.
 * The constructor reads the user id and web base URL from shared preferences and fixes a thumbnail
 * width. Each bind checks whether that user id appears among the album's likes and turns relative
 * picture paths into full URLs at that width.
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

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Gallery;
import com.lantebex.education.teacher.mode.GalleryPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Like;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

public class ClassGalleryAdapter extends RecyclerView.Adapter<ClassGalleryAdapter.ViewHolder> {
    private Context context;
    private List<Gallery> galleries;
    private final LayoutInflater inflater;
    /**
     * Thumbnail side in pixels: (screen width - 76dp) / 3, minus one. For example, 1080px at 3px
     * per dp gives (1080 - 228) / 3 - 1 = 283.
     */
    private final int itemWidth;
    private String webUrl;
    private int userId;

    public ClassGalleryAdapter(Context context, List<Gallery> galleries) {
        this.context = context;
        this.galleries = galleries;
        userId = JUtils.getSharedPreference().getInt("user_id", 0);
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemWidth = (JUtils.getScreenWidth() - JUtils.dip2px(76)) / 3 - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_class_gallery, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Gallery gallery = galleries.get(position);
        boolean isLike = parseLike(gallery.getLikes());
        // Takes characters 5 to 9 of the creation date and replaces '-' with '.', so a yyyy-MM-dd
        // value becomes MM.dd. The date must be at least ten characters long.
        String date = gallery.getCreateDate().substring(5, 10).replace("-", ".");
        ArrayList<Image> pics = parseImages(gallery.getPicPaths());
        holder.ivMore.setType(NineGridlayout.GALLERY_TYPE.TYPE_CLASS);
        holder.ivMore.setIsLike(isLike);
        holder.ivMore.setDate(date);
        // Receives the adapter position at bind time, so the index changes whenever the holder is
        // recycled for another row.
        holder.ivMore.setGalleryIdx(position);
        holder.ivMore.setAlbumId(gallery.getAlbumId());
        holder.ivMore.setTitle(gallery.getAlbumTitle());
        holder.ivMore.setLikeNumb(gallery.getLikes().size());
        holder.ivMore.setImagesData(pics);
        holder.tvTitle.setText(gallery.getAlbumTitle());
        holder.tvContent.setText(gallery.getContent());
        // The user name and nick name are joined with no separator between them.
        holder.tvName.setText(date + " by " + gallery.getUserName() + gallery.getNickName());
    }

    /**
     * Returns true as soon as one Like carries the current userId. An empty list, or no match,
     * gives false.
     */
    private boolean parseLike(List<Like> likes) {
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one square Image per picture, in the same order, with the URL webUrl + picUrl and
     * side itemWidth. An empty list gives an empty result.
     */
    private ArrayList<Image> parseImages(List<GalleryPic> pics) {
        ArrayList<Image> galleryPics = new ArrayList<>();
        for (int j = 0; j < pics.size(); j++) {
            Image image = new Image(webUrl + pics.get(j).getPicUrl(), itemWidth, itemWidth);
            galleryPics.add(image);
        }
        return galleryPics;
    }


    @Override
    public int getItemCount() {
        return galleries.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.class_gallery_more)
        NineGridlayout ivMore;
        @Bind(R.id.class_gallery_name)
        TextView tvName;
        @Bind(R.id.class_gallery_title)
        TextView tvTitle;
        @Bind(R.id.class_gallery_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
