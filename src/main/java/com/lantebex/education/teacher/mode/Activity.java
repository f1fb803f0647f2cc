package com.lantebex.education.teacher.mode;

import java.util.List;

/**
 * A school activity or post with pictures, likes and comments.
 */
public class Activity {

    private int activityId;
    private int albumId;
    private String albumTitle;
    private String content;
    private String nickName;
    private String custName;
    private String userUrl;
    private String createDate;
    private List<DynamicPic> picPaths;
    private int postsNum;
    private List<Like> likes;
    private int likesNum;
    private List<Comment> comments;
    private int commentNum;

    public int getActivityId() {
        return activityId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustName() {
        return custName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<DynamicPic> getPicPaths() {
        return picPaths;
    }

    public int getPostsNum() {
        return postsNum;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
