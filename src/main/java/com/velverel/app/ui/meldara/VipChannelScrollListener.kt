/*
 * Starts a load-more request when the list scrolls to its last adapter position while listState is
 * 0. It sets listState to 1, refreshes the footer and fetches the next batch by pageIndex and
 * channelId. Success pushes a VipChannelLoadMoreModel to dataSubject and advances pageIndex;
 * failure restores listState to 0. The subscription joins the view model's disposables.
 */
package com.velverel.app.ui.meldara

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import com.velverel.app.ui.gift.Function1Wrapper
import app.model.Book
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource

class VipChannelScrollListener(
    private val fragment: VipChannelFragment,
    private val layoutManager: VirtualLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (fragment.listState == 0) {
            val lastPos = layoutManager.findLastVisibleItemPosition()
            //此时的vlayout用的是范围刷新，所以 adapter.getItemCount() 数量会包含 头部，尾部，加载更多等
            val totalItemCount: Int = recyclerView.adapter!!.itemCount
            // findLastVisibleItemPosition returns -1 when nothing is shown, so lastPos > 0 blocks
            // that case; with 10 items, lastPos 9 meets 9 >= 10 - 1 and triggers.
            if (lastPos > 0 && lastPos >= totalItemCount - 1) {
                // Setting 1 before the request stops later scroll events from passing the check
                // for 0 and sending duplicate requests.
                fragment.listState = 1
                fragment.footerAdapter!!.notifyDataSetChanged()
                with(fragment.viewModel) {
                    val bookList =
                        storeRepository
                            .getMeldaRaMoreRecommend(pageIndex, channelId)
                            .doOnSuccess(Function1Wrapper(28) { books: List<Book> ->
                                dataSubject.onNext(
                                    ComponentResource(
                                        CommentStatus,
                                        VipChannelLoadMoreModel(books, pageIndex)
                                    )
                                )
                                // The model is built first, so it carries the starting index; e.g.
                                // 20 books fetched at pageIndex 40 report page 40 and leave
                                // pageIndex at 60. An empty batch leaves it unchanged.
                                pageIndex += books.size
                            })
                            // A failed page lets the next scroll to the end ask for it again.
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError { fragment.listState = 0 }
                            .onErrorReturnItem(emptyList())
                    // doOnSuccess sits before observeOn, so dataSubject emits on the repository's
                    // thread, while doOnError runs on the main thread. onErrorReturnItem means no
                    // error reaches this bare subscribe.
                    val disposable = bookList.subscribe()
                    disposables.add(disposable)

                }
            }
        }
    }

}
