/*
 * Shows one student's name and photo above a pull-to-refresh list of that student's parents.
 * setStudent must supply the student before onCreateView runs. onCreateView binds the views, fills
 * the header and then loads the list. The list comes first from a per-student JSON cache, so
 * something appears at once, and then from the server through getParents. A successful reply
 * refills the list in place, rewrites the cache and notifies the adapter, while an expired-session
 * code sends the user to RoleActivity.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.principal.BabyParentAdapter;
import com.lantebex.education.teacher.mode.BabyParent;
import com.lantebex.education.teacher.mode.Student;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BabyParentResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyParentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.baby_parent_avatar)
    ImageView ivAvatar;
    @Bind(R.id.baby_parent_name)
    TextView tvName;
    @Bind(R.id.refresh_recyclerview)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in initData and kept as the same instance afterwards, because the adapter holds this
     * list.
     */
    private List<BabyParent> babyParents;
    private Student student;
    private BabyParentAdapter adapter;
    private Gson gson;

    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby_parent,null);
        // Binding must come first because initView and initData read the bound fields.
        ButterKnife.bind(this,view);

        initView();
        initData();

        return view;
    }

    /**
     * Must be called before the view is created. initView() and getParents() dereference student
     * without a null check.
     */
    public void setStudent(Student student){
        this.student=student;
    }

    private void initView(){
        // Prefix joined with the student's picture path when the photo is loaded below.
        String webUrl = JUtils.getSharedPreference().getString("weburl","");
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.myclass));

        tvName.setText(student.getStudentName());
        // A null or empty picture path shows the bundled default avatar and makes no image
        // request.
        if (TextUtils.isEmpty(student.getStuentPic())){
            ivAvatar.setImageResource(R.drawable.default_avatar);
        }else{
            Picasso.with(getActivity()).load(webUrl+student.getStuentPic()).into(ivAvatar);
        }
    }

    private void initData(){
        gson = new Gson();
        babyParents = new ArrayList<>();
        // The key ends with the student id, so each student keeps its own cached list; id 42, for
        // example, reads cache_json_baby_parent42.
        String parentsJson = ACache.get(getActivity()).getAsString("cache_json_baby_parent" + student.getStudentId());
        if(!TextUtils.isEmpty(parentsJson)){
            // This replaces the list before the adapter is created, so the adapter still shares
            // the list that getParents later changes.
            babyParents = gson.fromJson(parentsJson,new TypeToken<List<BabyParent>>(){}.getType());
        }
        adapter = new BabyParentAdapter(getActivity(),babyParents);
        recyclerView.setAdapter(adapter);

        // Runs even after a cache hit, so the cached list is refreshed from the server.
        getParents();
    }

    @Override
    public void onRefresh() {
        if(!isLoading){
            getParents();
        }
    }

    private void getParents(){
        Call<BabyParentResponse> call = ApiImpl.getStudentApi().getParents(student.getStudentId());
        call.enqueue(new Callback<BabyParentResponse>() {
            @Override
            public void onResponse(Call<BabyParentResponse> call, Response<BabyParentResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                // Stops the spinner for both a swipe and the first automatic load.
                refreshLayout.setRefreshing(false);

                BabyParentResponse babyParentResponse = response.body();
                String code = babyParentResponse.getCode();
                if(code.equals(XLCode.CODE_INVALID)){
                    Intent intent = new Intent(getActivity(), RoleActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing RoleActivity in the task is
                    // brought forward and the activities above it finish.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(code.equals(XLCode.CODE_SUCCESS)){
                    List<BabyParent> returnParents = babyParentResponse.getData();

                    // The list is cleared and refilled rather than replaced because the adapter
                    // keeps this instance, and the cache gets the same server list so the next
                    // opening shows it first. Any other code leaves the list as it was.
                    babyParents.clear();
                    ACache.get(getActivity()).put("cache_json_baby_parent" + student.getStudentId(),gson.toJson(returnParents));
                    babyParents.addAll(returnParents);
                    adapter.notifyDataSetChanged();
                }
                isLoading =false;
            }

            @Override
            public void onFailure(Call<BabyParentResponse> call, Throwable t) {
                // On a network failure the current list, cached or earlier, stays on screen.
                refreshLayout.setRefreshing(false);
                isLoading =false;
            }
        });
    }
}
