/*
 * Shows a paged, pull-to-refresh list of payment orders backed by a PaymentLogPresenter created in
 * onCreate. The presenter pushes order pages, page states and messages through three subjects, and
 * the fragment observes them on the main thread. Pages are appended to the adapter, and states
 * drive the StatusLayout and the load-more footer. A refresh clears the list and requests offset
 * 0, while load-more requests from the current item count. The inflated view is cached in rootView
 * and reused when the view is recreated, so all setup runs once per fragment instance.
 */
package com.evbetor.app.ui.payment.log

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
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import app.data.util.ServiceLocator
import com.evbetor.app.common.config.PageState
import com.evbetor.app.widget.StatusLayout
import app.model.PaymentOrder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import elritix.io.component.utils.DensityUtils

class PaymentLogFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): PaymentLogFragment {
            return PaymentLogFragment()
        }
    }

    /**
     * Created and attached in onCreate and detached in onDestroy, so it lives as long as the
     * fragment rather than as long as its view.
     */
    private lateinit var presenter: PaymentLogPresenter
    private lateinit var adapter: PaymentOrderAdapter

    @BindView
    lateinit var mStatusLayout: StatusLayout
    @BindView
    lateinit var mRecyclerView: RecyclerView
    @BindView
    lateinit var mRefreshLayout: SwipeRefreshLayout

    private val disposables = CompositeDisposable()

    /**
     * Cached so that onCreateView inflates, binds and wires everything only on its first call;
     * later calls return this same view.
     */
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PaymentLogPresenter(ServiceLocator.getPaymentRepository())
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.payment_frag, container, false)
            ButterKnife.bind(this, rootView!!)

            val linearLayoutManager = LinearLayoutManager(context)
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.layoutManager = linearLayoutManager
            // Insets every row by twice the base spacing horizontally and once vertically. With a
            // base of dpToPx(8), each row gets 16dp left and right and 8dp top and bottom, so two
            // neighbouring rows end up 16dp apart.
            mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val item = DensityUtils.dpToPx(8)
                    outRect.set(item * 2, item, item * 2, item)
                }
            })
            adapter = PaymentOrderAdapter()
            mRecyclerView.adapter = adapter

            // These subscriptions are cleared in onDestroy, which matches the presenter's lifetime
            // instead of the view's.
            disposables.add(presenter.paymentLogSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { onDataLoaded(it) })
            disposables.add(presenter.statusSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { renderState(it) })
            disposables.add(presenter.messageSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(System.out::println))

            mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark)
            mRefreshLayout.isRefreshing = false
            RxSwipeRefreshLayout.refreshes(mRefreshLayout)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { onRefresh(it) }

            // Binds the adapter to the RecyclerView before load-more is configured, because the
            // not-full-page check and the load-more listener both work against that RecyclerView.
            adapter.bindToRecyclerView(mRecyclerView)
            adapter.disableLoadMoreIfNotFullPage()
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener({ loadMore() }, mRecyclerView)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        presenter.detach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The root view is kept across view recreation, so release it from its old container
        val parent = rootView!!.parent as ViewGroup?
        parent?.removeAllViews()
    }

    /**
     * Requests the next page using the number of rows already shown as the offset, for example 20
     * after two pages of ten. It also turns the refresh spinner off so that both indicators never
     * show at once.
     */
    private fun loadMore() {
        mRefreshLayout.isRefreshing = false
        presenter.loadPage(adapter.data.size)
    }

    private fun onDataLoaded(it: List<PaymentOrder>) {
        adapter.addData(it)
    }

    /**
     * Empties the list first so that the page for offset 0 replaces the old rows instead of being
     * appended after them.
     */
    private fun onRefresh(it: Any) {
        mRefreshLayout.isRefreshing = true
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        presenter.loadPage(0)
    }

    /**
     * Every state ends the pending load-more and stops the refresh spinner. EMPTY sets
     * StatusLayout status 1 only when there are no rows; when rows exist, it marks the end of
     * load-more instead. ERROR changes the status only on an empty list, so rows that are already
     * loaded stay visible.
     */
    private fun renderState(it: PageState) {
        adapter.loadMoreComplete()
        when (it) {
            PageState.LOADING -> mStatusLayout.setStatus(0)
            PageState.COMPLETE -> mStatusLayout.setStatus(3)
            PageState.EMPTY -> {
                if (adapter.itemCount == 0)
                    mStatusLayout.setStatus(1)
                else
                    adapter.loadMoreEnd()
            }
            PageState.ERROR -> if (adapter.itemCount == 0) mStatusLayout.setStatus(2)
            else -> {
            }
        }
        mRefreshLayout.isRefreshing = false
    }
}
