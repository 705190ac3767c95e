/*
 * Connects the swipe-refresh gesture and the adapter's load-more callback to the fragment's view
 * model: refresh asks again for the first page, while load-more uses the current row count as the
 * offset, so with 20 rows loaded it calls loadMoreCommentList(20, type).
 */
package com.evbetor.app.ui.comment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class RefreshLoadMoreListener(
    private val fragment: CommentListFragment,
) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onRefresh() {
        fragment.mViewModel.requestCommentList(fragment.type)
    }

    override fun onLoadMoreRequested() {
        fragment.mViewModel.loadMoreCommentList(fragment.adapter.data.size, fragment.type)
    }
}
