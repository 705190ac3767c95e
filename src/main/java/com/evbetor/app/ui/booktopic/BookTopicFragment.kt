/*
 * Shows a paged list of book topics with pull-to-refresh and load-more. Requests are made by
 * pushing an offset into the view model's selectionSubject, from onAttach, BookTopicLoadListener
 * and the retry listener. Results arrive on loadSubject as BookTopicState and are handled on the
 * main thread, where they drive the adapter and the refresh spinner. The root view is inflated
 * once and reused, so onCreateView subscribes again for every new view. onDestroyView then clears
 * those subscriptions and detaches the view from its old parent.
 */
package com.evbetor.app.ui.booktopic

import kotterknife.bindView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import meldara.ItemClickDispatcher
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils

class BookTopicFragment : Fragment() {
    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRefresh: SwipeRefreshLayout by bindView(R.id.book_topic_refresh)
    private val mListView: RecyclerView by bindView(R.id.book_topic_list)
    /**
     * Created directly instead of through a ViewModelProvider, so it lives exactly as long as this
     * fragment instance.
     */
    private val mViewModel: BookTopicViewModel by lazy {
        BookTopicViewModel(ServiceLocator.provideBookTopicRepository())
    }
    private val mAdapter: BookTopicAdapter by lazy { BookTopicAdapter() }
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    // Root view kept across view re-creation
    var rootView: View? = null

    val viewModel: BookTopicViewModel
        get() = mViewModel
    val adapter: BookTopicAdapter
        get() = mAdapter
    val listView: RecyclerView
        get() = mListView
    val refresh: SwipeRefreshLayout
        get() = mRefresh

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first page is requested at attach time, before any view exists.
        viewModel.selectionSubject.onNext(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.book_topic_frag, container, false)
        }
        StatusBarUtils.setLightStatusBar(requireActivity().window, true)
        val loadSubject = viewModel.loadSubject
        val loadSubjectHide = loadSubject.hide()
        val observeOn = loadSubjectHide.observeOn(AndroidSchedulers.mainThread())
        // Handles each state on the main thread; the two branches below depend on whether the
        // adapter is loading more or the list is refreshing.
        val onNext =
            BookTopicCallback(1) { state ->
                if (state is LoadedState) {
                    // A result that arrives while the adapter is loading more and no refresh is
                    // running is the next page, so it is appended. Otherwise it replaces the data,
                    // as after a refresh or the first load.
                    if (adapter.isLoading && !refresh.isRefreshing) {
                        adapter.addData(state.list)
                    } else {
                        adapter.setNewData(state.list)
                        refresh.setRefreshing(false)
                    }
                    // An empty page means there are no more pages, so the load-more footer shows
                    // its end state. With offset-based paging, this is how the end of the list is
                    // detected.
                    if (state.list.isEmpty()) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                } else if (state == BookTopicStates.Loading) {
                    refresh.setRefreshing(true)
                } else if (state == BookTopicStates.Empty) {
                    refresh.setRefreshing(false)
                    adapter.isUseEmpty(true)
                    adapter.setEmptyView(R.layout.layout_empty_common, listView)
                } else if (state is ErrorState) {
                    // A failed next page only marks the footer as failed and keeps the loaded
                    // items. A failed first load or refresh replaces the list area with the error
                    // layout and its retry button.
                    if (adapter.isLoading && !refresh.isRefreshing) {
                        adapter.loadMoreFail()
                    } else {
                        refresh.setRefreshing(false)
                        adapter.isUseEmpty(true)
                        adapter.setEmptyView(R.layout.layout_error_common, listView)
                        val view = adapter.emptyView
                        val button = view.findViewById<TextView>(R.id.goBookCity)
                        button.setOnClickListener(
                            BookTopicClickListener(
                                this,
                                1
                            )
                        )
                    }
                }
            }
        val subscribe = observeOn.subscribe(onNext::accept)
        mDisposables.add(subscribe)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, not dispose, keeps the CompositeDisposable usable for the subscription that the
        // next onCreateView adds; without it a reused view would get duplicate handlers.
        mDisposables.clear()
        val tempView = rootView
        // Removing the cached root from its old parent lets the next onCreateView return it
        // without the view already having a parent.
        val parent = tempView?.parent as? ViewGroup
        parent?.removeView(tempView)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.b()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        val clickListener = BookTopicClickListener(this, 0)
        mToolbar.setNavigationOnClickListener(clickListener)
        val string = getString(R.string.book_topic_title)
        mToolbar.setTitle(string)
        val listView = listView
        val requireContext = requireContext()
        listView.setLayoutManager(LinearLayoutManager(requireContext))
        // The empty view stays hidden until the first Empty or ErrorState turns it on, so no empty
        // layout flashes before data arrives.
        adapter.isUseEmpty(false)
        listView.setAdapter(adapter)
        // One BookTopicLoadListener instance serves load-more, and a second one serves
        // pull-to-refresh.
        val loadMoreListener = BookTopicLoadListener(this)
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(loadMoreListener, listView)
        val refreshListener = BookTopicLoadListener(this)
        refresh.setOnRefreshListener(refreshListener)
        listView.addOnItemTouchListener(
            ItemClickDispatcher(
                this,
                5
            )
        )
        // Analytics view tracking; the remaining lifecycle overrides below only forward to the
        // same tracking helper.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
