package com.velverel.app.ui.accountcenter.record.subscribe

import android.content.Context
import android.os.Bundle
import android.view.View
import com.velverel.app.ui.accountcenter.record.AbsRecordFragment
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel.Record
import io.reactivex.internal.functions.c_2
import meldara.ItemClickDispatcher
import model.CostDetail
import schedulers.SchedulerProvider

class ChapterSubscribeFragment : AbsRecordFragment() {
    var bookId = 0

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun initView() {
        // Kind 1 sends load-more requests to the ChapterSubscribeFragment branch.
        adapter.setOnLoadMoreListener(LoadMoreHandler(this, 1), viewList)
        viewList.addOnItemTouchListener(ItemClickDispatcher(this, 9))
    }

    override fun createAdapter() = ChapterSubscribeAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The bookId argument is a string. parseInt throws on text that is not a number. With no
        // bookId, nothing is requested.
        arguments?.let {
            it.getString("bookId")?.let { str ->
                bookId = Integer.parseInt(str)
                // The first request starts at offset 0.
                viewModel.m(DEFAULT_TYPE, bookId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission is appended to the adapter, so pages add up instead of replacing one
        // another.
        val records = viewModel.refreshSubject.hide()
            .observeOn(SchedulerProvider.scheduler())
            .subscribe(
                RxCallback(4) { list -> adapter.addData(list as List<Record<CostDetail>>) },
                c_2.e,
                c_2.d
            )
        // Held in disposables so the subscription ends along with them.
        disposables.b(records)

        // Kind 1 makes the error view retry this book.
        binding!!.recordStatus.setErrorListener(ClickHandler(this, 1))
    }
}
