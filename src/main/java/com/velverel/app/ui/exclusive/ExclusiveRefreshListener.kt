/*
 * Drives pull-to-refresh and load-more for the exclusive fragment. A refresh shows the spinner,
 * empties the more-books list and reloads the sections with useCache true. Load-more asks the
 * repository for 12 more recommendations, starting after the books the adapter already holds.
 */
package com.velverel.app.ui.exclusive

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.BookStoreRecommendBinding
import loadmore.LoadMoreLayout
import loadmore.LoadMoreListener

class ExclusiveRefreshListener(val fragment: ExclusiveFragment) :
    LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        (fragment.binding!! as BookStoreRecommendBinding).bookStoreRefresh.isRefreshing =
            true
        fragment.mLoadMoreAdapter.setLoading(true)
        // onLoadMore reads the offset from books.size, so clearing here makes the next page start
        // at 0 again.
        fragment.mMoreAdapter.books.clear()
        fragment.mMoreAdapter.notifyDataSetChanged()
        fragment.hasMore = true
        with(fragment.getViewModel()) {
            // Clearing the disposables first stops any home or page request still running, so its
            // result cannot arrive after the new load.
            onCleared()
            loadHomeData(true)
        }
    }

    override fun onLoadMore(refreshLayout: LoadMoreLayout) {
        if (fragment.hasMore) {
            with(fragment.getViewModel()) {
                // For example, with 24 books shown the request starts at offset 24 and asks for
                // books 25 to 36.
                val offset = fragment.mMoreAdapter.books.size
                val request = storeRepository.getRecommends(offset, channelId, null, 12)
                val mapper = ExclusiveCallback(
                    6,
                    `ExclusiveViewModel$requestMoreRecommends$recommendRequest$1`.INSTANCE
                )
                val mapped = io.reactivex.internal.operators.single.e_2(request, mapper, 2)
                val onResult = ExclusiveCallback(
                    7,
                    `ExclusiveViewModel$requestMoreRecommends$recommendRequest$2`(this)
                )
                val disposable = io.reactivex.internal.operators.single.d_2(mapped, onResult, 1).f()
                disposables.b(disposable)
            }
        }
    }
}
