/*
 * Shows the reward history page on top of AbsRecordFragment, using RewardAdapter for the rows. The
 * first page is requested with offset 0 when the fragment attaches. Once the view exists, records
 * arriving on the view model's dataSubject are appended on the main thread. Scrolling to the end
 * requests the next page, using the count of non-header rows as the offset.
 */
package com.velverel.app.ui.accountcenter.record.reward

import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velverel.app.ui.accountcenter.record.AbsRecordFragment
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel.Record
import com.velverel.app.ui.accountcenter.record.RecordClickListener
import io.reactivex.android.schedulers.AndroidSchedulers

class RewardFragment : AbsRecordFragment() {
    override fun initView() {
        // The next page starts after the records shown (headers do not count).
        mAdapter.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener {
                // For example, 2 headers and 15 records on screen give offset 15.
                mViewModel.requestRewardData(mAdapter.data.count { !(it as SectionEntity<*>).isHeader })
            },
            mViewList
        )
    }

    override fun createAdapter(): BaseSectionQuickAdapter<*, *> {
        return RewardAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This request is made before any view exists; its results reach the adapter only through
        // the dataSubject subscription made in onViewCreated.
        mViewModel.requestRewardData(initialPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(mViewModel.dataSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                @Suppress("UNCHECKED_CAST")
                (mAdapter as RewardAdapter).addData(it as List<Record<*>>)
            }, Throwable::printStackTrace))

        // Clicks on the status layout's error view are handled by RecordClickListener.
        binding!!.recordStatus.setErrorListener(RecordClickListener(this, 1))
    }

    companion object {
        /**
         * Offset of the first request.
         */
        const val initialPage = 0
    }
}
