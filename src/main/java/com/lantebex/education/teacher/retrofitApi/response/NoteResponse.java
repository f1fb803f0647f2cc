package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Note;

import java.util.List;

/**
 * Status code plus a list of Note entries.
 */
public class NoteResponse {

    private String code;
    private List<Note> data;

    public String getCode() {
        return code;
    }

    public List<Note> getData() {
        return data;
    }
}
