package com.lantebex.education.teacher.event;

import com.lantebex.education.teacher.mode.Note;

/**
 * Posted when a note has been written; typeId is 1 for a diary and 2 for a teacher remark.
 */
public class DiaryEvent {

    public int typeId;
    public Note note;

    public DiaryEvent(int typeId, Note note) {
        this.typeId = typeId;
        this.note = note;
    }
}
