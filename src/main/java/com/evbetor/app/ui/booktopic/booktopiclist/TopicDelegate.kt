/*
 * Swipe-to-refresh listener that asks the fragment's view model for a reload by emitting 0 on
 * refreshSubject.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class TopicDelegate(private val fragment: TopicFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.refreshSubject.onNext(0)
    }
}
