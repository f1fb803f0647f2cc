/*
 * Shows one user's trends in a pull-to-refresh list that loads more as it scrolls, and posts
 * comments or replies on them. initView reads the user id from the launching Intent and wires the
 * list. initData builds the adapter and makes the first load. Refresh and load-more share
 * getDynamic, and the isLoading flag keeps their requests from overlapping. showRLComment opens
 * the comment box, whose send button posts through sendComment and then closes the box with
 * hideComment.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.DynamicAdapter;
import com.lantebex.education.teacher.mode.Comment;
import com.lantebex.education.teacher.mode.Dynamic;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.DynamicResponse;
import com.lantebex.education.teacher.ui.view.BackEditText;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDynamicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.dynamic_user_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.dynamic_user_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.dynamic_user_title)
    TextView tvTitle;
    @Bind(R.id.comment_layout)
    RelativeLayout rlComment;
    @Bind(R.id.comment_content)
    BackEditText etContent;
    @Bind(R.id.comment_send)
    Button btnSendComment;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter, which getDynamic clears and appends to in place before
     * notifying the adapter, so it must stay the same instance.
     */
    private List<Dynamic> dynamics;
    private DynamicAdapter adapter;
    private String userName;
    private int userId;

    /**
     * True from the start of a getDynamic request until its callback runs, on success or failure;
     * refresh and load-more skip their request while it is set.
     */
    private boolean isLoading = false;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so whatever the superclass does there
        // already has these views.
        setContentView(R.layout.activity_dynamic_user);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //获得用户id
        userId = getIntent().getIntExtra("dynamic_user_id", 0);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);

        //设置刷新控件进度条颜色
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.main));

        // The list is paged by the id of its last trend, not by the page number this listener
        // passes in.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                //防止重复获得动态
                if (!isLoading) {
                    getDynamic(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        dynamics = new ArrayList<>();
        adapter = new DynamicAdapter(this, dynamics);

        //判断 是否为本人请求
        int user_id = JUtils.getSharedPreference().getInt("user_id", 0);
        // Example: with no id extra and no stored user_id, both values are 0 and the list is shown
        // as the viewer's own.
        if (userId == user_id) {
            adapter.setIsMy(true);
            tvTitle.setText("我的动态");
        } else {
            userName = getIntent().getStringExtra("dynamic_user_name");
            tvTitle.setText(userName + "的动态");
        }

        recyclerView.setAdapter(adapter);

        // Passing true makes the first load a refresh, which asks for the newest SHOW_SIZE trends
        // for the empty list.
        getDynamic(true);
    }

    /**
     * 当评论时显示评论框
     */
    public void showRLComment(final int trendsId, final Comment comment, final int position) {
        // Each call replaces the send and back listeners, so they act on the trend, comment and
        // position of the latest call; a null comment targets the trend itself.
        rlComment.setVisibility(View.VISIBLE);
        rlComment.setFocusable(true);
        rlComment.requestFocus();

        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Input of only spaces is empty after trim, so the box stays open and a toast is
                // shown.
                if (content.isEmpty()) {
                    JUtils.Toast("请输入评论");
                } else {
                    sendComment(trendsId, content, comment, position);
                    hideComment();
                }
            }
        });
        etContent.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back() {
                hideComment();
            }
        });
    }

    /**
     * 隐藏评论框
     */
    public void hideComment() {
        etContent.setText("");
        // Losing focus calls onFocusChange with false, which hides the keyboard.
        etContent.clearFocus();

        //此处用于 监听后退键 时，可以看到评论框隐藏过程，而不是快速消失
        if (handler == null) handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlComment.setVisibility(View.GONE);
            }
        }, 200);
    }

    private void sendComment(int trendId, final String content, final Comment comment, final int position) {
        Call<BaseResponse> call;

        // Without a comment the request targets the trend alone; with one it also passes that
        // comment's handle id.
        if (comment == null) {
            call = ApiImpl.getDynamicApi().commentDynamic(trendId, content);
        } else {
            call = ApiImpl.getDynamicApi().commentDynamic(trendId, content, comment.getHandleId());
        }

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                String code = baseResponse.getCode();
                // Code "01" returns to RoleActivity with CLEAR_TOP. "00" updates the adapter in
                // place without reloading. Any other code is ignored; a failure is shown.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(UserDynamicActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    adapter.updateComment(content, comment, position);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                JUtils.Toast("评论失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        //防止重复获得动态
        if (!isLoading) {
            getDynamic(true);
        }
    }

    private void getDynamic(final boolean isRefresh) {
        // Set before the request is queued, so a second trigger during this call is turned away by
        // its caller.
        isLoading = true;
        Call<DynamicResponse> call;
        if (isRefresh) {
            //请求最前面的动态
            call = ApiImpl.getDynamicApi().getUserDynamic(userId, XLConstants.SHOW_SIZE);
        } else {
            //在数据栈最后一条动态的id后，再请求动态
            call = ApiImpl.getDynamicApi().getUserDynamic(userId, dynamics.get(dynamics.size() - 1).getTrendsId(), XLConstants.SHOW_SIZE);
        }
        call.enqueue(new Callback<DynamicResponse>() {
            @Override
            public void onResponse(Call<DynamicResponse> call, Response<DynamicResponse> response) {
                // Cleared on every response, so a spinner started by a pull stops even for codes
                // that change nothing.
                swipeRefreshLayout.setRefreshing(false);

                DynamicResponse dynamicResponse = response.body();
                String code = dynamicResponse.getCode();

                if (code.equals(XLCode.CODE_INVALID)) {
                    //返回至角色页
                    Intent intent = new Intent(UserDynamicActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<Dynamic> returnDynamics = response.body().getData();

                    //刷新，则清空数据栈
                    if (isRefresh) {
                        // Example: a refresh with 10 trends shown and 5 returned leaves 5, while a
                        // load-more with 10 shown and 5 returned leaves 15.
                        dynamics.clear();
                    }

                    dynamics.addAll(returnDynamics);
                    adapter.notifyDataSetChanged();
                }

                isLoading = false;
            }

            @Override
            public void onFailure(Call<DynamicResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Failure also releases the guard, so the next pull or scroll can try again.
                isLoading = false;
            }
        });
    }

    @OnClick(R.id.dynamic_user_back)
    @Override
    public void onBackClick(View view) {
        finish();
    }

    //当输入框获得与失去焦点时，控制键盘的隐藏与显示
    @OnFocusChange(R.id.comment_content)
    public void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // toggleSoftInput flips the keyboard's state, so here it shows the keyboard only if it
            // was hidden when the input gained focus.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(rlComment.getWindowToken(), 0); //强制隐藏键盘
        }
    }

}
