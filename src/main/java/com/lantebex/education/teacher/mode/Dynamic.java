package com.lantebex.education.teacher.mode;

import java.util.List;

/**
 * A post of the parents' circle with pictures, likes and comments.
 */
public class Dynamic {

    private int trendsId;
    private int userId;
    private String nickName;
    private String custName;
    private String userUrl;
    private String content;
    private String createDate;
    private List<DynamicPic> pics;
    private List<Like> likes;
    private int likesNum;
    private List<Comment> comments;
    private int commentNum;

    public int getTrendsId() {
        return trendsId;
    }

    public int getUserId() {
        return userId;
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

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<DynamicPic> getPics() {
        return pics;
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
