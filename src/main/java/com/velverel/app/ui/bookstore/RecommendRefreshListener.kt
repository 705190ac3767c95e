package com.velverel.app.ui.bookstore

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RecommendRefreshListener(private val fragment: RecommendFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Clearing recommendLoaded makes load-more requests do nothing until the home page is loaded
     * again.
     */
    override fun onRefresh() {
        with(fragment) {
            loadMoreEnabled = true
            binding!!.bookStoreRefresh.isRefreshing = true
            recommendLoaded = false
            mViewModel.requestHomeData(true)
        }

    }

    fun onLoadMoreRequested() {
        with(fragment) {
            if (recommendLoaded) {
                if (loadMoreEnabled) {
                    // With at least moreCount books loaded, paging continues from the adapter size.
                    // For example, 20 books and moreCount 10 request from 20.
                    if ((mMoreAdapter.books.size - moreCount) >= 0) {
                        mViewModel.requestMoreRecommends(mMoreAdapter.books.size)
                    } else {
                        mViewModel.requestMoreRecommends(moreCount)
                    }
                } else {
                    // With paging off, loading is finished with false and no request is made.
                    mLoadMoreAdapter.setLoadingState(false)
                }
            }
        }
    }
}
