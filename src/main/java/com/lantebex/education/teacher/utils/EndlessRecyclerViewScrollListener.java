/*
 * Tracks how many items the list had when the last load began: loading stays true until the count
 * grows, so onLoadMore fires at most once per growth. Subclasses do the loading and must add items
 * before another call can happen. loading starts true, so nothing fires until the first items
 * arrive.
 */
package com.lantebex.education.teacher.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动到底部附近时加载更多。
 * 最后一个可见项距末尾不超过 visibleThreshold 项、且列表自上次加载后变长时，调用 onLoadMore。
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // 列表变短（如下拉刷新后）则重新计数
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An empty list keeps waiting for items, while a shorter non-empty list may load again
            // straight away.
            loading = totalItemCount == 0;
        }
        // 列表变长，说明上次加载已完成
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example, with 20 items and item 15 as the last visible one, 15 + 5 >= 20, so the
        // next page is requested.
        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    /**
     * 加载第 page 页，totalItemsCount 为当前列表项数。
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
