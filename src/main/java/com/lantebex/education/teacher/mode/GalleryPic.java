package com.lantebex.education.teacher.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of an album; Parcelable so a picture list can be passed in an intent.
 */
public class GalleryPic implements Parcelable {

    private String picUrl;

    protected GalleryPic(Parcel in) {
        picUrl = in.readString();
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
    }

    public static final Creator<GalleryPic> CREATOR = new Creator<GalleryPic>() {
        @Override
        public GalleryPic createFromParcel(Parcel in) {
            return new GalleryPic(in);
        }

        @Override
        public GalleryPic[] newArray(int size) {
            return new GalleryPic[size];
        }
    };
}
