/*
 * Lists one class's photo albums page by page and keeps their like lists in step with likes made
 * elsewhere. getGalleries asks the server for SHOW_SIZE albums from offset iDisplayStart, appends
 * them to the list the adapter shares, and moves the offset on. The scroll listener repeats this
 * while no request is pending. GalleryLikeEvent from EventBus changes one album's likes in place.
 * setClassId has to be called before the view is created, because onCreateView sends the first
 * request.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.ClassGalleryAdapter;
import com.lantebex.education.teacher.event.GalleryLikeEvent;
import com.lantebex.education.teacher.mode.Gallery;
import com.lantebex.education.teacher.mode.Like;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.GalleryResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 班级相册；在相册浏览里点赞或取消后，列表里该相册的点赞随之更新。
 */
public class ClassGalleryFragment extends Fragment {

    private List<Gallery> galleries;
    private ClassGalleryAdapter adapter;
    /**
     * Stays 0 until setClassId is called.
     */
    private int classId;
    /**
     * Offset of the next page: 0, then SHOW_SIZE, then twice SHOW_SIZE, and so on.
     */
    private int iDisplayStart = 0;
    /**
     * True while a request is in flight, so scrolling never asks for the same offset twice at
     * once.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) getGalleries();
            }
        });
        galleries = new ArrayList<>();
        adapter = new ClassGalleryAdapter(getActivity(), galleries);
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so like events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        getGalleries();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * galleryIdx is used directly as an index into galleries, so it must follow this list's order.
     * A like appends an entry for the current user built from the stored id and names. An unlike
     * removes every entry carrying that user's id.
     */
    public void onEvent(GalleryLikeEvent event) {
        // Falls back to 0 when no user id is stored.
        int userId = JUtils.getSharedPreference().getInt(XLConstants.USER_ID, 0);
        List<Like> likes = galleries.get(event.galleryIdx).getLikes();
        if (event.isLike) {
            Like like = new Like();
            like.setUserId(userId);
            like.setNickName(JUtils.getSharedPreference().getString(XLConstants.USER_NICKNAME, ""));
            like.setCustName(JUtils.getSharedPreference().getString(XLConstants.USER_CUSTNAME, ""));
            likes.add(like);
        } else {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked.
            Iterator<Like> iterator = likes.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUserId() == userId) iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void getGalleries() {
        isLoading = true;
        Call<GalleryResponse> call = ApiImpl.getGalleryApi().getGallery(XLConstants.GALLERY_CLASS, classId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<GalleryResponse>() {
            @Override
            public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                GalleryResponse galleryResponse = response.body();
                String code = galleryResponse.getCode();
                // On an invalid code the user is sent to RoleActivity, and both the list and the
                // offset stay as they were.
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    galleries.addAll(galleryResponse.getData());
                    adapter.notifyDataSetChanged();
                    // The offset moves only after a successful page. A failed page is therefore
                    // asked for again on the next scroll.
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<GalleryResponse> call, Throwable t) {
                // A failure only releases the flag, so the next scroll retries.
                isLoading = false;
            }
        });
    }
}
