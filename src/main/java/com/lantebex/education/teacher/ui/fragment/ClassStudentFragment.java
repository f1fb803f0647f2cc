/*
 * Shows one class's students: the list last stored in ACache appears at once, then getStudents
 * fetches the class from the server. The answer replaces the list in place, is stored again and
 * hands the day's totals to the adapter. The cache key does not include classId, so the stored
 * list is whichever class answered last. setClassId must be called before the view is created,
 * because onCreateView starts the request.
 */
package com.lantebex.education.teacher.ui.fragment;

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
import com.lantebex.education.teacher.adapter.ClassStudentAdapter;
import com.lantebex.education.teacher.mode.Student;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.StudentResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 班级学生：当天的汇总和每个学生的状态。
 */
public class ClassStudentFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<Student> students;
    private ClassStudentAdapter adapter;
    /**
     * Used both to read the cached JSON and to write the new answer back in the same shape.
     */
    private Gson gson;
    private int classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
        return view;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    private void initData() {
        gson = new Gson();
        // Starts empty. When the cache holds JSON, the parsed list replaces it before the adapter
        // is built, so the adapter gets that instance.
        students = new ArrayList<>();
        String studentsJson = ACache.get(getActivity()).getAsString(XLConstants.CACHE_JSON_STUDENTS);
        if (!TextUtils.isEmpty(studentsJson)) {
            students = gson.fromJson(studentsJson, new TypeToken<List<Student>>() {}.getType());
        }
        adapter = new ClassStudentAdapter(getActivity(), students);
        recyclerView.setAdapter(adapter);
        getStudents();
    }

    /**
     * Public, so it can be called again to reload. Each successful call replaces the whole list.
     */
    public void getStudents() {
        Call<StudentResponse> call = ApiImpl.getClassApi().getStudents(classId);
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                StudentResponse studentResponse = response.body();
                String code = studentResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // Clear-then-addAll keeps the instance the adapter holds, instead of assigning
                    // a new list.
                    students.clear();
                    // Only the student list is cached; the totals passed below are not stored.
                    ACache.get(getActivity()).put(XLConstants.CACHE_JSON_STUDENTS, gson.toJson(studentResponse.getData()));
                    students.addAll(studentResponse.getData());
                    // The totals go in this order: student count, leave count, attendance count,
                    // summed value.
                    adapter.setBeginData(studentResponse.getStudentNum(), studentResponse.getLeaveNum(),
                            studentResponse.getAttendanceNum(), studentResponse.getSumCalValue());
                }
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
            }
        });
    }
}
