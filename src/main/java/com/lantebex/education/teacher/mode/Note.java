package com.lantebex.education.teacher.mode;

/**
 * A diary or remark note.
 */
public class Note {

    private String notesContext;
    private String picUrl;
    private String createDate;

    public String getNotesContext() {
        return notesContext;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCreateDate() {
        return createDate;
    }
}
