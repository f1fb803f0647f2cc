/*
 * Shows the school's teachers, first from a cached JSON copy and then from the server. initData
 * parses any cached list, builds the adapter over it and starts getTeachers. A successful reply
 * refills that same list in place and rewrites the cache. An invalid session goes to RoleActivity,
 * and a failure leaves the cached rows on screen.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.TeacherManagerAdapter;
import com.lantebex.education.teacher.mode.Teacher;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.TeachersResponse;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师：学校的老师列表。
 */
public class SchoolTeachersActivity extends BaseActivity {

    private List<Teacher> teachers;
    private TeacherManagerAdapter adapter;
    /**
     * Used both to parse the cache and to store each fresh reply, so the two use the same mapping.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_teachers);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(R.string.home_teachers);
        setTitleColor(getResources().getColor(R.color.myclass));
    }

    @Override
    protected void initData() {
        gson = new Gson();
        teachers = new ArrayList<>();
        String teachersJson = aCache.getAsString(XLConstants.CACHE_JSON_TEACHERS);
        if (!TextUtils.isEmpty(teachersJson)) {
            // The parsed list replaces the empty one before the adapter is built, so the adapter
            // and the callback share one list object.
            teachers = gson.fromJson(teachersJson, new TypeToken<List<Teacher>>() {}.getType());
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherManagerAdapter(this, teachers);
        recyclerView.setAdapter(adapter);
        getTeachers();
    }

    private void getTeachers() {
        // The school id is 0 when none is selected in preferences.
        int schoolId = JUtils.getSharedPreference().getInt(XLConstants.SELECT_SCHOOL_ID, 0);
        Call<TeachersResponse> call = ApiImpl.getSchoolApi().getTeachers(schoolId);
        call.enqueue(new Callback<TeachersResponse>() {
            @Override
            public void onResponse(Call<TeachersResponse> call, Response<TeachersResponse> response) {
                TeachersResponse teachersResponse = response.body();
                String code = teachersResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(SchoolTeachersActivity.this);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // The list is cleared and refilled in place rather than reassigned, because
                    // the adapter holds this exact list.
                    teachers.clear();
                    // The cache is rewritten on each success, so the next visit starts from this
                    // reply.
                    aCache.put(XLConstants.CACHE_JSON_TEACHERS, gson.toJson(teachersResponse.getData()));
                    teachers.addAll(teachersResponse.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures are silent; the cached rows stay on screen.
            @Override
            public void onFailure(Call<TeachersResponse> call, Throwable t) {
            }
        });
    }
}
