/*
 * Routes the list's pull-to-refresh and load-more events into the fragment's view model. A refresh
 * requests page token "0", while load-more requests the mNextToken saved from the last successful
 * page.
 */
package com.evbetor.app.ui.user.readlog

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class FragmentRefreshListener(private val fragment: BookHistoryFragment) : BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.mViewModel.requestSubject.onNext("0")
    }

    override fun onLoadMoreRequested() {
        with(fragment.mViewModel) {
            requestSubject.onNext(fragment.mNextToken)
        }
    }
}
