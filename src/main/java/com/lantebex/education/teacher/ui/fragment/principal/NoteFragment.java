/*
 * Shows a paged list of notes, either the principal's own diary or the notes about one teacher,
 * chosen by typeId, and keeps the list current by adding notes posted on the event bus at the top.
 * Creating the view builds an empty list, hands it to the adapter, registers on the bus and
 * fetches the first page. Later pages are fetched when the scroll listener asks, with isLoading
 * allowing only one request at a time and iDisplayStart holding the next offset. setTypeId must
 * run before the view is created, because the adapter and the first request read its values then.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.DiaryAdapter;
import com.lantebex.education.teacher.event.DiaryEvent;
import com.lantebex.education.teacher.mode.Note;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.NoteResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日记（typeId 1，园长自己的）或对某位老师的备注（typeId 2）；新写的一条放在最前。
 */
public class NoteFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<Note> notes;
    private DiaryAdapter adapter;
    private int typeId;
    private int userId;
    /**
     * Offset of the next page. It grows by SHOW_SIZE after each successful page, so with a page
     * size of 10 the requests ask for offsets 0, 10 and 20.
     */
    private int iDisplayStart = 0;
    /**
     * Set while a request is in flight so scrolling does not start a second one; both the response
     * path and the failure path clear it.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) getNotes();
            }
        });
        notes = new ArrayList<>();
        adapter = new DiaryAdapter(getActivity(), notes, typeId, userId);
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        getNotes();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setTypeId(int typeId, int userId) {
        this.typeId = typeId;
        this.userId = userId;
    }

    /**
     * Called by the event bus for each posted DiaryEvent. Only events of this list's type are
     * taken, and the new note goes to position 0 so the newest shows first.
     */
    public void onEvent(DiaryEvent event) {
        if (event.typeId == typeId) {
            notes.add(0, event.note);
            adapter.notifyDataSetChanged();
        }
    }

    private void getNotes() {
        isLoading = true;
        // The principal's own diary needs no user, so NOTE_PRINCIPAL uses the request without
        // userId; any other type asks for the notes about userId.
        Call<NoteResponse> call = typeId == XLConstants.NOTE_PRINCIPAL
                ? ApiImpl.getNoteApi().getNotes(typeId, iDisplayStart, XLConstants.SHOW_SIZE)
                : ApiImpl.getNoteApi().getNotes(typeId, userId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<NoteResponse>() {
            @Override
            public void onResponse(Call<NoteResponse> call, Response<NoteResponse> response) {
                NoteResponse noteResponse = response.body();
                String code = noteResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // A reply for offset 0 replaces the list instead of extending it.
                    if (iDisplayStart == 0) notes.clear();
                    notes.addAll(noteResponse.getData());
                    adapter.notifyDataSetChanged();
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<NoteResponse> call, Throwable t) {
                isLoading = false;
            }
        });
    }
}
