package com.lantebex.education.teacher.event;

/**
 * Posted when the user's avatar changes; userUri is the new image to load.
 */
public class AvatarEvent {

    public String userUri;

    public AvatarEvent(String userUri) {
        this.userUri = userUri;
    }
}
