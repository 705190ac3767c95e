/*
 * Handles pull-to-refresh and paging for a NewBookStoreFragment that is passed as Any; both
 * methods cast it. Refresh empties the list, re-enables paging and reloads the home data.
 */
package com.velverel.app.ui.bookstore

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class BookStoreRefreshListener(val fragment: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val bookStore = fragment as NewBookStoreFragment
        bookStore.binding!!.bookStoreRefresh.isRefreshing = true
        bookStore.mLoadMoreAdapter.setLoadMoreEnabled(true)
        bookStore.mMoreAdapter.books.clear()
        bookStore.mMoreAdapter.notifyDataSetChanged()
        bookStore.hasMore = true
        bookStore.mViewModel.requestHomeData(true)
    }

    fun onLoadMore() {
        val bookStore = fragment as NewBookStoreFragment
        // Load-more requests are skipped until `hasMore` is set again, which refresh does.
        if (bookStore.hasMore) {
            // The count of loaded books is the offset for the next page, so 20 books requests more
            // recommends from 20.
            val size = bookStore.mMoreAdapter.books.size
            bookStore.mViewModel.requestMoreRecommends(size)
        }
    }
}
