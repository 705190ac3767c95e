/*
 * Shows a paged list of subscribe records with pull-to-refresh and load-more. onCreateView creates
 * an AbsRecordViewModel and asks it for records from offset 0. onViewCreated then builds the
 * adapter, item spacing, click and load-more listeners, and subscribes to the view model's record,
 * status and message streams and to refresh gestures. Loaded records are appended to the adapter,
 * status values drive the StatusLayout and both spinners, and messages become toasts. The four
 * disposables are handed to mDisposables, which onDestroyView calls into before detaching the view
 * model.
 */
package com.evbetor.app.ui.accountcenter.record.subscribe

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.evbetor.app.common.config.PageState
import app.data.util.ServiceLocator
import com.evbetor.app.ui.accountcenter.record.AbsRecordViewModel
import com.evbetor.app.ui.accountcenter.record.RecordActivity
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.SubscribeItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import elritix.io.component.utils.DensityUtils

class SubscribeRecordFragment : Fragment() {

    companion object {
        val TAG = SubscribeRecordFragment::class.java.name
        fun newInstance(): Fragment {
            return SubscribeRecordFragment()
        }
    }

    /**
     * Assigned only in onViewCreated, so the stream handlers and listeners that use it must not
     * run before then.
     */
    lateinit var mAdapter: SubscribeRecordAdapter

    @BindView(R.id.refresh_layout)
    lateinit var mRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.status_layout)
    lateinit var mStatusLayout: StatusLayout
    @BindView(R.id.rv)
    lateinit var mRecyclerView: RecyclerView

    private lateinit var mViewModel: AbsRecordViewModel
    private val mDisposables = CompositeDisposable()

    /**
     * Every state first stops the refresh spinner and marks the pending load-more as complete, so
     * neither indicator stays active after a response.
     */
    private fun updateState(state: PageState) {
        mRefreshLayout.isRefreshing = false
        mAdapter.loadMoreComplete()
        when (state) {
            PageState.LOADING -> {
                mStatusLayout.setStatus(0)
            }
            PageState.COMPLETE -> {
                mStatusLayout.setStatus(3)
            }
            PageState.EMPTY -> {
                // With rows already shown, EMPTY means there is no further page, so load-more is
                // turned off instead of showing the empty status. onRefreshRequested turns it back
                // on.
                if (mAdapter.itemCount == 0) {
                    mStatusLayout.setStatus(1)
                } else {
                    mAdapter.setEnableLoadMore(false)
                }
            }
            PageState.ERROR -> {
                // An error after some rows were loaded leaves the list and the status layout as
                // they are.
                if (mAdapter.itemCount == 0) {
                    mStatusLayout.setStatus(2)
                }
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Clears the list before asking for offset 0, so the refreshed first page is not appended
     * after stale rows. The event value is not used.
     */
    private fun onRefreshRequested(ignored: Any) {
        mRefreshLayout.isRefreshing = true
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        mStatusLayout.setStatus(0)
        mAdapter.setEnableLoadMore(true)
        mViewModel.loadSubscribeRecords(0)
    }

    private fun showMessage(message: String) {
        ToastUtil.show(context, message)
    }

    private fun onDataLoaded(recorders: MutableList<SubscribeItem>) {
        mAdapter.addData(recorders)
    }

    private fun loadMore() {
        // The offset is the number of rows already held, so 20 loaded rows request from 20. After
        // a refresh clears the data, the offset is 0 again.
        mViewModel.loadSubscribeRecords(mAdapter.data.size)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new view model is made each time the view is created, and the first request is made
        // before the layout is bound.
        mViewModel = AbsRecordViewModel(ServiceLocator.provideRecordRepository())
        mViewModel.loadSubscribeRecords(0)
        val inflate = inflater.inflate(R.layout.payment_frag, container, false)
        ButterKnife.bind(this, inflate)
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposables.a()
        mViewModel.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = SubscribeRecordAdapter()
        mRefreshLayout.isRefreshing = false
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.a(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each row gets 12dp above it and 16dp on both sides, converted to pixels by
                // DensityUtils.
                outRect!!.top = DensityUtils.dpToPx(12)
                outRect.left = DensityUtils.dpToPx(16)
                outRect.right = DensityUtils.dpToPx(16)
                // extra bottom space only below the last item
                if (parent?.adapter != null
                        && RecyclerView.d(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = DensityUtils.dpToPx(16)
                }
            }
        })
        mRecyclerView.adapter = mAdapter
        mAdapter.bindToRecyclerView(mRecyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEnableLoadMore(true)
        mRecyclerView.a(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Positions count header views too, so they are shifted into data indices: with
                // one header, position 3 reads data[2].
                val item = mAdapter.data[position - mAdapter.headerLayoutCount]
                // Hidden records do not open RecordActivity. Other records pass their id as text.
                if (!item.isHidden) {
                    RecordActivity.start(requireContext(), item.id.toString())
                }
            }
        })

        mAdapter.setOnLoadMoreListener({
            loadMore()
        }, mRecyclerView)

        // Each emitted list is appended after the existing rows.
        val dataDisposable = mViewModel.mCostBookSubject.hide().a(AndroidSchedulers.mainThread()).b({
            onDataLoaded(it)
        })
        val stateDisposable = mViewModel.getStatus().a(AndroidSchedulers.mainThread()).b({
            updateState(it)
        })
        val messageDisposable = mViewModel.mMsgSubject.hide().a(AndroidSchedulers.mainThread()).b({
            showMessage(it)
        })
        // Each pull gesture on mRefreshLayout triggers a full reload from offset 0.
        val refreshDisposable = RxSwipeRefreshLayout.a(mRefreshLayout).a(AndroidSchedulers.mainThread()).b({
            onRefreshRequested(it)
        })
        mDisposables.a(dataDisposable)
        mDisposables.a(stateDisposable)
        mDisposables.a(messageDisposable)
        mDisposables.a(refreshDisposable)
    }
}
