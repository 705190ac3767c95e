/*
 * Shows paged search results for a keyword that arrives as an argument or later as a SearchEvent.
 * doSearch resets the view model's page and requests results. The searchResults stream then fills
 * the adapter and switches the status layout, appending once the page is past 1. Load-more asks
 * the view model again. The fragment hears EventBus only between onResume and onPause, and
 * onDestroyView disposes the stream subscription.
 */
package com.evbetor.app.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evbetor.app.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.ui.common.RxFunctionWrapper
import com.evbetor.app.widget.StatusLayout
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velverel.app.ui.EvbetorApp

import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import exposure.EmailLoginLogger
import io.reactivex.disposables.CompositeDisposable
import meldara.ItemClickDispatcher
import app.model.GenreBookPage
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider

import java.util.concurrent.TimeUnit

import net.lorrefen.sxyd.app.R

class SearchResultFragment : Fragment() {
    var keyword: String = ""
    lateinit var viewModel: SearchResultViewModel
    val disposables = CompositeDisposable()

    lateinit var rootView: View
    lateinit var searchList: RecyclerView
    lateinit var resultAdapter: SearchResultAdapter
    lateinit var statusLayout: StatusLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            keyword = it.getString("args_keyword", "")
        }
        // Each fragment builds its own view model with section 1, separate from the activity's
        // searchViewModel.
        viewModel = SearchResultViewModel(ServiceLocator.provideSearchRepository(), 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
// Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sx_search_result_frag, container, false)
        searchList = rootView.findViewById(R.id.search_result_list)
        statusLayout = rootView.findViewById(R.id.search_result_status)
        searchList.layoutManager = LinearLayoutManager(context)
        resultAdapter = SearchResultAdapter()
        resultAdapter.exposureListener = EmailLoginLogger(23)
        searchList.adapter = resultAdapter
        resultAdapter.bindToRecyclerView(searchList)
        resultAdapter.setEnableLoadMore(true)
        resultAdapter.setEmptyView(R.layout.layout_empty_common)
        searchList.addItemDecoration(
            BookDetailItemDecoration(5)
        )

        // Load-more calls requestSearchResult again, leaving keyword and page as the view model
        // holds them.
        resultAdapter.setOnLoadMoreListener({
            viewModel.requestSearchResult()
        }, searchList)
        searchList.addOnItemTouchListener(ItemClickDispatcher(this, 7))
        // hide() stops the subscriber from reaching the source subject; results are observed on
        // the main thread because they touch views.
        disposables.add(
            viewModel.searchResults.hide().observeOn(SchedulerProvider.mainThread())
                .subscribe(
                    RxFunctionWrapper(27) { result ->
                        result as ComponentResource
                        // Loading is shown by doSearch; a failure shows the error view only while
                        // nothing is listed.
                        if (result.state == ComponentStateLoading) return@RxFunctionWrapper null
                        if (result.state is ErrorState) {
                            resultAdapter.loadMoreFail()
                            if (resultAdapter.data.isEmpty()) statusLayout.setStatus(2)
                            return@RxFunctionWrapper null
                        }
                        // A null page or null items list counts as no items.
                        val it = (result.data as GenreBookPage?)?.items.orEmpty().toMutableList()
                        resultAdapter.loadMoreComplete()
                        // Example: after doSearch sets page to 0, a reply replaces the list and
                        // sets status 1 if empty or 3 otherwise; a reply while page is 2 appends.
                        if (viewModel.page <= 1) {
                            resultAdapter.setNewData(it)
                            if (it.isEmpty()) {
                                statusLayout.setStatus(1)
                            } else {
                                statusLayout.setStatus(3)
                            }
                        } else resultAdapter.addData(it)
                        null
                    }
                )
        )
        return rootView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first search waits for the view because doSearch writes to statusLayout and
        // resultAdapter.
        doSearch(keyword)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    fun doSearch(text: String) {
        keyword = text
        // Keywords starting with "00" are limited to one search per 30 seconds and ten searches in total
        if (keyword.startsWith("00")) {
            val app = requireContext().applicationContext as EvbetorApp
            // Example: startTime 10000 and now 35000 gives 25000, within 30000, so the search is
            // refused. At now 41000 with retryCount 3 it runs, retryCount becomes 4 and startTime
            // becomes 41000.
            if (System.currentTimeMillis() - app.startTime <= TimeUnit.SECONDS.toMillis(30) || app.retryCount >= 10) {
                ToastUtil.show(requireContext(), getString(R.string.error_search_out_limit))
                // Status 2 is set only when nothing is listed, so earlier results stay visible
                // under the toast.
                if (resultAdapter.data.isEmpty()) {
                    statusLayout.setStatus(2)
                }
                return
            }
            viewModel.page = INITIAL_PAGE
            viewModel.keyword = keyword
            viewModel.requestSearchResult()
            AnalyticsHelper.logSearchEvent()
            statusLayout.setStatus(0)
            // The count and timestamp live on the application object, so the limit spans every
            // screen in the process.
            app.retryCount++
            app.startTime = System.currentTimeMillis()
        } else {
            viewModel.page = INITIAL_PAGE
            viewModel.keyword = keyword
            viewModel.requestSearchResult()
            AnalyticsHelper.logSearchEvent()
            statusLayout.setStatus(0)
        }
    }

    /**
     * Empty keywords are ignored; a null keyword throws at the !!.
     */
    @EventSubscriber
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        if (event.getKeyword()!!.isEmpty()) return
        doSearch(event.getKeyword()!!)
    }

    /**
     * Events reach this fragment only while it is resumed; a plain post made while it is paused is
     * not delivered here.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * The view model's b() runs before the stream subscriptions are disposed. The inflated views
     * are then removed from rootView's parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.b()
        disposables.dispose()
        val parent = rootView.parent
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * doSearch resets the page to this value, and the observer treats pages 0 and 1 as a fresh
         * list.
         */
        const val INITIAL_PAGE = 0
    }
}
