package com.velverel.app.ui.accountcenter.record.reward

import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2
import com.velverel.app.ui.accountcenter.record.AbsRecordFragment
import com.velverel.app.ui.accountcenter.record.RecordClickListener
import io.reactivex.internal.functions.Functions
import schedulers.SchedulerProvider

class RewardFragment : AbsRecordFragment() {
    override fun initView() {
        adapter.setOnLoadMoreListener(
            a_2(
                this,
                28
            ),
            recordList
        )
    }

    override fun createAdapter(): BaseSectionQuickAdapter<*, *> {
        return RewardAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loading starts at attach, before the view exists. Rows reach the adapter only through
        // the subscription made in onViewCreated.
        viewModel.loadPage(initialPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(viewModel.recordSubject
            .hide()
            .observeOn(SchedulerProvider.ui())
            .subscribe({
                // Each emission is appended, so pages accumulate rather than replace.
                adapter.addData(it)
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        binding!!.recordStatus.setErrorListener(RecordClickListener(this, 1))
    }

    companion object {
        /**
         * Page numbering starts at 0.
         */
        const val initialPage = 0
    }
}
