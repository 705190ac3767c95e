/*
 * Routes pull-to-refresh and the adapter's load-more callback into the view model's paged loading.
 */
package com.velverel.app.ui.genre.list.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class GenreSearchListListener(private val fragment: GenreSearchListFragment) : SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        // viewModel.page is set after each successful load, so after page 1 arrives this asks for
        // page 2.
        fragment.viewModel.loadList(fragment.viewModel.page)
    }

    override fun onRefresh() {
        // 下拉刷新
        fragment.viewModel.loadList(0)
    }
}
