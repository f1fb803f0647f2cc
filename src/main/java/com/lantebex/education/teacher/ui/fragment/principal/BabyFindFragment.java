/*
 * Pages through lost-child notices for the school id stored under SELECT_SCHOOL_ID, using a
 * 1-based page number rather than a cursor. getLostStudents requests page pageNo. When that page
 * is 1 it replaces the list and the cache; otherwise it appends, and then pageNo moves on.
 * Scrolling to the end, pull-to-refresh and BabyFindEvent all go through it, and isLoading
 * prevents overlap. The EventBus subscription spans onCreate to onDestroy, the fragment's whole
 * life rather than its view's.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.BabyFindAdapter;
import com.lantebex.education.teacher.event.BabyFindEvent;
import com.lantebex.education.teacher.mode.LostStudent;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.LostStudentResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全城找宝贝: the selected school's open lost-child notices, 10 per page, starting from the cached
 * first page. It reloads from the first page when a notice was published or closed.
 */
public class BabyFindFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size sent to the server; page 3 with size 10 asks for the third block of ten.
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private List<LostStudent> lostStudents;
    private BabyFindAdapter adapter;
    private Gson gson;
    /**
     * Read once in initData and 0 when nothing is stored. A later change of the selected school is
     * seen only when the view is rebuilt.
     */
    private int schoolId;
    /**
     * The next page to request. It starts at 1 and is advanced only after a successful answer.
     */
    private int pageNo = 1;
    /**
     * Set when a request starts and cleared by both callbacks.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby_find, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.baby_find_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.baby_find_list);

        initView();
        initData();

        return view;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.find_baby));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    getLostStudents();
                }
            }
        });
    }

    private void initData() {
        gson = new Gson();
        lostStudents = new ArrayList<>();
        schoolId = JUtils.getSharedPreference().getInt(XLConstants.SELECT_SCHOOL_ID, 0);
        // The cached first page is shown at once and replaced when the first page arrives.
        String lostJson = ACache.get(getActivity()).getAsString(XLConstants.CACHE_JSON_BABY_FIND);
        if (!TextUtils.isEmpty(lostJson)) {
            lostStudents = gson.fromJson(lostJson, new TypeToken<List<LostStudent>>(){}.getType());
        }
        // The adapter keeps this list instance, so it is only changed in place.
        adapter = new BabyFindAdapter(getActivity(), lostStudents);
        recyclerView.setAdapter(adapter);

        // Page 1 is requested right away, so the cached list is replaced when it answers.
        getLostStudents();
    }

    /**
     * A notice was published or closed: the list is read again from the first page.
     */
    public void onEvent(BabyFindEvent event) {
        // Any publish or close goes through onRefresh, so it also resets the page number.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // pageNo goes back to 1 before the check, so the next request, whatever triggers it, reads
        // the first page. While a request is pending, nothing is sent here.
        pageNo = 1;
        if (!isLoading) {
            getLostStudents();
        }
    }

    private void getLostStudents() {
        isLoading = true;
        // The page number is read when the call is built, and the callback below tests the same
        // field.
        Call<LostStudentResponse> call = ApiImpl.getStudentApi().getLostStudent(schoolId, pageNo, PAGE_SIZE);
        call.enqueue(new Callback<LostStudentResponse>() {
            @Override
            public void onResponse(Call<LostStudentResponse> call, Response<LostStudentResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                // The spinner is stopped for every answer, including an invalid code.
                refreshLayout.setRefreshing(false);
                String code = response.body().getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    // On an invalid code the list and pageNo stay as they were.
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<LostStudent> returnStudents = response.body().getData();
                    // The first page replaces the list and the cache; later pages are appended.
                    if (pageNo == 1) {
                        lostStudents.clear();
                        ACache.get(getActivity()).put(XLConstants.CACHE_JSON_BABY_FIND, gson.toJson(returnStudents));
                    }
                    lostStudents.addAll(returnStudents);
                    adapter.notifyDataSetChanged();
                    // For example, after page 1 succeeds pageNo becomes 2, and the next scroll
                    // asks for page 2. A failed page is asked for again.
                    pageNo++;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<LostStudentResponse> call, Throwable t) {
                // A failure only stops the spinner and releases the flag, leaving pageNo
                // unchanged.
                refreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
