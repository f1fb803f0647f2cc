package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Note;

import java.util.List;

/**
 * Status code plus the created Note as a one-element list.
 */
public class NoteResponsR {

    private String code;
    private List<Note> data;

    public String getCode() {
        return code;
    }

    public List<Note> getData() {
        return data;
    }
}
