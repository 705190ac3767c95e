package com.velverel.app.ui.bookstore

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.NewBookStoreBinding
import x8.LoadMoreFooter
import x8.OnLoadMoreListener

class BookStoreRefreshListener(val fragment: Any) : OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Loaded items are cleared and loading is re-enabled before the first page is requested, so
     * old pages are not mixed with the refreshed ones.
     */
    override fun onRefresh() {
        val bookStore = fragment as NewBookStoreFragment
        (bookStore.binding!! as NewBookStoreBinding).refreshLayout.isRefreshing = true
        bookStore.mLoadMoreAdapter.setLoadingState(true)
        bookStore.mMoreAdapter.items.clear()
        bookStore.mMoreAdapter.notifyDataSetChanged()
        bookStore.canLoadMore = true
        bookStore.viewModel.requestRecommends(true)
    }

    override fun onLoadMore(footer: LoadMoreFooter) {
        val bookStore = fragment as NewBookStoreFragment
        // Load-more requests are skipped until `canLoadMore` is set again, which refresh does.
        if (bookStore.canLoadMore) {
            val viewModel = bookStore.viewModel
            // The current item count is the offset of the next page. With 20 items loaded, the
            // request starts at 20.
            val size = bookStore.mMoreAdapter.items.size
            val sectionId = viewModel.sectionId
            val request = viewModel.repository.fetchRecommends(size, "", sectionId, null)
            val recommendRequest = { result: Any -> viewModel.moreRecommends.onNext(result) }
            val consumer = FunctionConsumer(2, recommendRequest)
            // Runs the callback on success and keeps the subscription with the view model.
            viewModel.addDisposable(io.reactivex.internal.operators.single.d_2(request, consumer, 1).f())
        }
    }
}
