package com.lantebex.education.teacher.mode;

import java.util.List;

/**
 * An album with its pictures and likes.
 */
public class Gallery {

    private int albumId;
    private String albumTitle;
    private String content;
    private String userName;
    private String nickName;
    private String createDate;
    private List<GalleryPic> picPaths;
    private List<Like> likes;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<GalleryPic> getPicPaths() {
        return picPaths;
    }

    public List<Like> getLikes() {
        return likes;
    }
}
