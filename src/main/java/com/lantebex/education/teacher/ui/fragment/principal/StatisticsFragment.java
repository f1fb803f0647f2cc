/*
 * Shows the school's classes with their totals, first from the last list cached as JSON so the
 * screen is not empty, then from the server. A successful reply is written back to the cache and
 * shown through a new adapter, which then receives the leave, attendance and total counts from the
 * same reply. The school id comes from shared preferences and is 0 when none is stored.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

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
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.ClasszsAdapter;
import com.lantebex.education.teacher.mode.Classz;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.ClasszResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统计：学校各班级和当天的汇总；点击班级进入班级详情。
 */
public class StatisticsFragment extends Fragment {

    private RecyclerView recyclerView;
    private Gson gson;
    private int schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
        return view;
    }

    private void initData() {
        gson = new Gson();
        // Read once per view creation, so the request uses the school that is selected at that
        // moment.
        schoolId = JUtils.getSharedPreference().getInt(XLConstants.SELECT_SCHOOL_ID, 0);
        List<Classz> classzs = new ArrayList<>();
        String classzsJson = ACache.get(getActivity()).getAsString(XLConstants.CACHE_JSON_CLASSZS);
        // With nothing cached, the adapter starts on an empty list. Cached JSON is turned back
        // into a list of Classz through a TypeToken, because the element type of a generic list is
        // not kept at runtime.
        if (!TextUtils.isEmpty(classzsJson)) {
            classzs = gson.fromJson(classzsJson, new TypeToken<List<Classz>>() {}.getType());
        }
        recyclerView.setAdapter(new ClasszsAdapter(getActivity(), classzs));
        getClasszs();
    }

    private void getClasszs() {
        Call<ClasszResponse> call = ApiImpl.getSchoolApi().getClasszs(schoolId);
        call.enqueue(new Callback<ClasszResponse>() {
            @Override
            public void onResponse(Call<ClasszResponse> call, Response<ClasszResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                ClasszResponse classzResponse = response.body();
                String code = classzResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // Saving before display means the next opening of the screen starts from this
                    // list.
                    ACache.get(getActivity()).put(XLConstants.CACHE_JSON_CLASSZS, gson.toJson(classzResponse.getData()));
                    // 学生总数在适配器创建时按班级列表计算，所以新数据要新建适配器
                    ClasszsAdapter adapter = new ClasszsAdapter(getActivity(), classzResponse.getData());
                    recyclerView.setAdapter(adapter);
                    // The counts go to the new adapter only, after it is set. A failed request
                    // leaves the cached list on screen, because onFailure does nothing.
                    adapter.setNumb(classzResponse.getLeaveNum(), classzResponse.getAttendanceNum(), classzResponse.getSumCalValue());
                }
            }

            @Override
            public void onFailure(Call<ClasszResponse> call, Throwable t) {
            }
        });
    }
}
