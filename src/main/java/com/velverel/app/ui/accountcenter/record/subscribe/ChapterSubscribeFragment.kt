/*
 * Shows the chapter purchases of one book as a paged, sectioned list. The book id comes from the
 * fragment arguments, and the first page is requested on attach. Each list the view model emits is
 * appended to the adapter on the main thread. Load-more and retry are handled by the shared
 * handler classes, selected by their kind number.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

import android.content.Context
import android.os.Bundle
import android.view.View
import com.velverel.app.ui.accountcenter.record.AbsRecordFragment
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel.Record
import meldara.ItemClickDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import model.CostDetail

class ChapterSubscribeFragment : AbsRecordFragment() {
    var bookId = 0

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun initView() {
        // Kind 1 takes the branch that pages by the count of non-header rows.
        mAdapter.setOnLoadMoreListener(LoadMoreHandler(this, 1), mViewList)
        // The argument 9 is passed through as stated.
        mViewList.addOnItemTouchListener(ItemClickDispatcher(this, 9))
    }

    override fun createAdapter() = ChapterSubscribeAdapter()

    /**
     * Requesting here, before the view exists, relies on the view model emitting later to the
     * subscription made in onViewCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            it.getString("bookId")?.let { str ->
                bookId = Integer.parseInt(str)
                // A retry after an error and the first load both start from offset 0.
                mViewModel.requestChapterSubscribeData(DEFAULT_TYPE, bookId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kind 4 falls into RxCallback's default accept branch, so each list is appended and never
        // replaces the old one.
        val records = mViewModel.dataSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RxCallback(4) { list -> (mAdapter as ChapterSubscribeAdapter).addData(list as List<Record<*>>) },
                Throwable::printStackTrace
            )
        disposables.add(records)

        // Kind 1 gives the retry branch that reloads this book from the start.
        binding!!.recordStatus.setErrorListener(ClickHandler(this, 1))
    }
}
