/*
 * Turns pull-to-refresh into a request for offset 0 and load-more into a request at the current
 * item count, so 20 loaded items request offset 20.
 */
package com.evbetor.app.ui.booktopic

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class BookTopicLoadListener(val fragment: BookTopicFragment) :
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.selectionSubject.onNext(0)
    }

    override fun onLoadMoreRequested() {
        val offset = fragment.adapter.getData().size
        fragment.viewModel.selectionSubject.onNext(offset)
    }
}
