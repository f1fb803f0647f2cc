package com.lantebex.education.teacher.event;

/**
 * Posted after an album was liked or unliked; isLike is the new state, galleryIdx the album's list position.
 */
public class GalleryLikeEvent {

    public boolean isLike;
    public int galleryIdx;

    public GalleryLikeEvent(boolean isLike, int galleryIdx) {
        this.isLike = isLike;
        this.galleryIdx = galleryIdx;
    }
}
