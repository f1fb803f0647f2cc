package com.lantebex.education.teacher.event;

import com.lantebex.education.teacher.mode.Activity;

/**
 * Posted when a new post has been added to an activity.
 */
public class PostsEvent {

    public Activity posts;

    public PostsEvent(Activity posts) {
        this.posts = posts;
    }
}
