package com.velverel.app.ui.bookstore

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks a section store for its next page of "more" books once fewer than a page of items lie
 * below the last visible one, as the channel pages do; hasMore stays false while the request is out.
 */
class StoreScrollListener(private val fragment: NewBookStoreFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val itemCount = manager.itemCount
        if (itemCount <= 0 || manager.findLastVisibleItemPosition() + fragment.pageSize <= itemCount || !fragment.hasMore) {
            return
        }
        fragment.hasMore = false
        fragment.mViewModel.requestMoreRecommends(fragment.mMoreAdapter.books.size)
    }
}
