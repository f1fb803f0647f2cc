/*
 * Shows the school's activities as an endlessly paged list. Creating the view reads the selected
 * school from shared preferences, builds an empty list and adapter, and requests the first page.
 * Later pages are fetched when the scroll listener asks while no request is in flight, and each
 * successful reply appends to the list and moves the offset on by SHOW_SIZE. An invalid-code reply
 * starts RoleActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lantebex.education.teacher.ui.fragment.teacher;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.ActivityAdapter;
import com.lantebex.education.teacher.mode.Activity;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.ActivityResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 精彩活动: the school's activities; a row opens its posts.
 */
public class ActivityFragment extends Fragment {
    private List<Activity> activities;
    private ActivityAdapter adapter;
    private int schoolId;
    private boolean isLoading = false;
    private int iDisplayStart = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the inflated layout is itself the RecyclerView, so it is cast directly and
        // returned as the fragment's view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_activity, container, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Read with the key written out and a default of -1, so with no school stored the request
        // is sent with schoolId -1.
        schoolId = JUtils.getSharedPreference().getInt("select_school_id", -1);
        activities = new ArrayList<>();
        adapter = new ActivityAdapter(getActivity(), activities);
        recyclerView.setAdapter(adapter);
        // Load requests from the listener are skipped while isLoading holds, so a fast scroll does
        // not ask for the same offset twice.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    getActivities();
                }
            }
        });
        getActivities();
        return recyclerView;
    }

    private void getActivities() {
        isLoading = true;
        Call<ActivityResponse> call = ApiImpl.getActivityApi().getActivities(schoolId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<ActivityResponse>() {
            @Override
            public void onResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                ActivityResponse activityResponse = response.body();
                String code = activityResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(getActivity(), RoleActivity.class);
                    // If RoleActivity is already in the back stack, FLAG_ACTIVITY_CLEAR_TOP brings
                    // it forward and closes the activities above it instead of adding another
                    // copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    activities.addAll(activityResponse.getData());
                    adapter.notifyDataSetChanged();
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<ActivityResponse> call, Throwable t) {
                isLoading = false;
            }
        });
    }
}
