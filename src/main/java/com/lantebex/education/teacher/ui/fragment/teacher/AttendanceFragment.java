/*
 * Shows one student's attendance records, paged from the server, and caches the first page as JSON
 * under a key that includes the student id. When the view is created, the cached first page, if
 * any, is shown at once and a request for offset 0 follows; scrolling then asks for further pages
 * while no request is in flight. A reply for offset 0 replaces the list and refreshes the cache,
 * later pages are appended, and each success moves the offset on by SHOW_SIZE. setStudentId must
 * be called before the view is created.
 */
package com.lantebex.education.teacher.ui.fragment.teacher;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.AttendanceAdapter;
import com.lantebex.education.teacher.mode.Attendance;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.AttendanceResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生考勤：入园、出园记录和请假申请。
 */
public class AttendanceFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<Attendance> attendances;
    private AttendanceAdapter adapter;
    private Gson gson;
    private int studentId;
    private int iDisplayStart = 0;
    /**
     * Set before each request and cleared when its reply is handled or the request fails, so only
     * one page is requested at a time.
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
                if (!isLoading) getAttendance();
            }
        });
        initData();
        return view;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    private void initData() {
        gson = new Gson();
        attendances = new ArrayList<>();
        // The cache key is the constant followed by the student id, so each student has a separate
        // entry; for student 12, the key is the constant followed by 12.
        String attendanceJson = ACache.get(getActivity()).getAsString(XLConstants.CACHE_JSON_STUDENTS_ATTENDANCE + studentId);
        if (!TextUtils.isEmpty(attendanceJson)) {
            // The parsed list replaces the empty one. The adapter is built afterwards so that it
            // holds the same list that later replies clear and refill.
            attendances = gson.fromJson(attendanceJson, new TypeToken<List<Attendance>>() {}.getType());
        }
        adapter = new AttendanceAdapter(getActivity(), attendances);
        recyclerView.setAdapter(adapter);
        getAttendance();
    }

    private void getAttendance() {
        isLoading = true;
        Call<AttendanceResponse> call = ApiImpl.getStudentApi().getAttendance(studentId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<AttendanceResponse>() {
            @Override
            public void onResponse(Call<AttendanceResponse> call, Response<AttendanceResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                AttendanceResponse attendanceResponse = response.body();
                String code = attendanceResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<Attendance> returnAttendances = attendanceResponse.getData();
                    // Only the first page is cached, so the next opening shows at most one page
                    // before the server answers. The cache is written before the list is cleared
                    // and refilled.
                    if (iDisplayStart == 0) {
                        attendances.clear();
                        ACache.get(getActivity()).put(XLConstants.CACHE_JSON_STUDENTS_ATTENDANCE + studentId, gson.toJson(returnAttendances));
                    }
                    attendances.addAll(returnAttendances);
                    adapter.notifyDataSetChanged();
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<AttendanceResponse> call, Throwable t) {
                isLoading = false;
            }
        });
    }
}
