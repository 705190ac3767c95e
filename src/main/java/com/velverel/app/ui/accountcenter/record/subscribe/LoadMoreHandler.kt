/*
 * Turns the adapter's load-more event into a request offset for one of two fragments. Kind 0 sends
 * the batch log's full row count to the view model's load-more subject. Any other kind counts only
 * record rows and asks for this book's chapter purchases from there.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreHandler(val owner: Fragment, val kind: Int) :
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        val b = owner
        when (kind) {
            0 -> {
                b as BatchSubscribeLogFragment
                with(b) {
                    // Here every adapter row counts toward the offset.
                    mViewModel.loadMoreSubject
                        .onNext(mAdapter.data.size)
                }
            }
            else -> {
                b as ChapterSubscribeFragment
                // Headers do not count: the offset is the number of records shown.
                val pageIndex = b.mAdapter.data.count { !(it as com.chad.library.adapter.base.entity.SectionEntity<*>).isHeader }
                b.mViewModel.requestChapterSubscribeData(pageIndex, b.bookId)
            }
        }
    }
}
