package com.velverel.app.ui.bookstore

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import refresh.LoadMoreLayout
import refresh.LoadMoreListener

class RecommendRefreshListener(private val fragment: RecommendFragment) : LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Clearing isLoadSuccess makes load-more requests do nothing until it is set true again.
     */
    override fun onRefresh() {
        with(fragment) {
            isRefresh = true
            binding.refresh.isRefreshing = true
            isLoadSuccess = false
            viewModel.requestHomeData(true)
        }

    }

    override fun onLoadMoreRequested(layout: LoadMoreLayout) {
        with(fragment) {
            if (isLoadSuccess) {
                if (isRefresh) {
                    // With at least index books loaded, paging continues from the adapter size.
                    // For example, 20 books and index 10 request from 20.
                    if ((mMoreAdapter.books.size - index) >= 0) {
                        viewModel.requestMoreRecommends(mMoreAdapter.books.size)
                    } else {
                        viewModel.requestMoreRecommends(index)
                    }
                } else {
                    // Without a refresh, loading is finished with false and no request is made.
                    layout.finishLoading(false)
                }
            }
        }
    }
}
