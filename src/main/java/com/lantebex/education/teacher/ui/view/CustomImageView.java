package com.lantebex.education.teacher.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 加载网络、asset 或本地图片的 ImageView。
 * The url given to setImageUrl is loaded with Picasso once the view is attached to a window.
 */
public class CustomImageView extends ImageView {

    private String url;
    private boolean attached = false;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public so that an adapter can mark the view as attached before calling setImageUrl; loads
     * the pending url, if any.
     */
    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
        loadUrl();
    }

    /**
     * Cancels a pending load; the url is kept and loaded again on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        Picasso.with(getContext()).cancelRequest(this);
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Shows the picture at url: an http(s) url, a file:///android_asset/ url or a file path. Null
     * (or empty) clears the picture.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            this.url = null;
            Picasso.with(getContext()).cancelRequest(this);
            setImageDrawable(null);
            return;
        }
        this.url = url;
        if (attached) {
            loadUrl();
        }
    }

    private void loadUrl() {
        if (url == null) {
            return;
        }
        if (url.contains("://")) {
            // http(s), file:///android_asset/ and other uri strings
            Picasso.with(getContext()).load(url).into(this);
        } else {
            Picasso.with(getContext()).load(new File(url)).into(this);
        }
    }
}
