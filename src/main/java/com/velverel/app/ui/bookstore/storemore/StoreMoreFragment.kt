/*
 * Shows a refreshable list of store books for one recommendation id taken from the TJ_ID argument.
 * The view model is built in onAttach, so it exists when onCreateView subscribes to its
 * pageSubject and loadMoreSubject. Those subscriptions are held in mDisposables and cleared in
 * onDestroyView, so each new view subscribes again. Loads are requested by emitting 0 on
 * searchSubject at attach, on pull-to-refresh and on error retry. showState routes each
 * StoreMoreOption on the main thread to the adapter, the state layout and the refresh spinner.
 */
package com.velverel.app.ui.bookstore.storemore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.Book
import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.NewStatusLayout
import com.evbetor.app.widget.DefaultStateHelper
import group.deny.app.analytics.ItemSensorData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import net.lorrefen.sxyd.app.R

class StoreMoreFragment : Fragment() {
    private val mAdapter: StoreMoreAdapter by lazy { StoreMoreAdapter() }
    private val mDisposables by lazy { CompositeDisposable() }
    internal lateinit var mStateHelper: DefaultStateHelper
    lateinit var mViewModel: StoreMoreViewModel
    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRefresh: SwipeRefreshLayout by bindView(R.id.book_store_more_refresh)
    private val mListView: RecyclerView by bindView(R.id.book_store_more_list)
    private val mViewToTop: AppCompatImageView by bindView(R.id.book_store_to_top)
    private val mStatusView: NewStatusLayout by bindView(R.id.message_list_status)
    internal var pageIndex = 0

    /** The book list, under the name StoreMoreClickListener reads. */
    val listView: RecyclerView
        get() = mListView

    /** The back-to-top button, under the name StoreMoreClickListener reads. */
    val viewToTop: AppCompatImageView
        get() = mViewToTop
    /**
     * Sent as recommendId with every cover exposure event; onAttach overwrites it with the TJ_ID
     * argument when arguments are present.
     */
    private var tjId = "0"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            tjId = getString("TJ_ID", "")
            // Created here so that it exists by the time onCreateView calls ensureSubscribe.
            mViewModel = StoreMoreViewModel(ServiceLocator.provideBookStoreRepository(), tjId)
            mViewModel.searchSubject.onNext(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ensureSubscribe()
        return inflater.inflate(R.layout.book_store_more_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.b()
        // clear, unlike dispose, keeps mDisposables usable, so the subscriptions made on the next
        // onCreateView are tracked too.
        mDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mToolbar.setNavigationOnClickListener { activity?.finish() }
        mListView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter.isUseEmpty(false)
        mListView.adapter = mAdapter
        // The adapter's own load-more is switched off, so the searchSubject emissions in this
        // fragment are its only load triggers.
        mAdapter.setEnableLoadMore(false)
        mRefresh.setOnRefreshListener {
            mViewModel.searchSubject.onNext(0)
        }
        mRefresh.isRefreshing = false
        mAdapter.setEmptyView(R.layout.layout_loading_common, mListView)
        mListView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // getItem can return null for a position outside the data, and the click is then
                // ignored.
                val item = mAdapter.getItem(position) ?: return
                BookDetailActivity.start(item.id, requireContext())
            }
        })
        // The adapter position fills both indexInGroup and indexInPage, and recommendIndex is
        // fixed at 0.
        mAdapter.coverClickListener = { view, position, item ->
            AnalyticsHelper.trackBookExposure(
                view,
                "recommend_more",
                ItemSensorData(
                    bookId = item.id.toString(),
                    indexInGroup = position,
                    indexInPage = position,
                    recommendIndex = 0,
                    recommendId = tjId,
                    rankId = item.rankId
                )
            )
        }
        mListView.addItemDecoration(BookDetailItemDecoration(11))
        mStateHelper = DefaultStateHelper(mStatusView).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            // Retry from the error state repeats the first request by emitting 0.
            setErrorClickListener { mViewModel.searchSubject.onNext(0) }
        }
        mListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The button shows once scrolling stops and hides while the user drags; SETTLING,
                // as during a fling, leaves it as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mViewToTop.visibility = View.VISIBLE
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mViewToTop.visibility = View.GONE
                }
            }
        })
        mViewToTop.setOnClickListener {
            mListView.scrollToPosition(0)
        }
    }

    // Subscribes to the page state and the title emitted by the view model
    private fun ensureSubscribe() {
        // hide() stops this code from reaching the subject itself; updates are observed on the
        // main thread because they touch views.
        val disposable = mViewModel.pageSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showState(it) }
            .subscribe()
        mDisposables.add(disposable)
        val title = mViewModel.loadMoreSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setupTitle(it) }
            .subscribe()
        mDisposables.add(title)
    }

    private fun showState(option: StoreMoreOption) {
        when (option) {
            is SuccessResult -> {
                // Any success shows content; an empty first page arrives as DEFAULT rather than
                // here.
                mStateHelper.showContent()
                // While a load-more is in flight the page is appended; otherwise it replaces the
                // list, as after a refresh, and the spinner stops.
                if (mAdapter.isLoading) {
                    mAdapter.addData(option.item.books.filterIsInstance<Book>())
                } else {
                    mAdapter.setNewData(option.item.books.filterIsInstance<Book>())
                    mRefresh.isRefreshing = false
                }
                // An empty page tells the adapter there is nothing more to load; a non-empty page
                // just ends the current load-more.
                if (option.item.books.isEmpty()) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.loadMoreComplete()
                }
            }
            // ALTERNATE only stops the spinner and leaves the list and the state view as they
            // were.
            StoreMoreType.ALTERNATE -> {
                mRefresh.isRefreshing = false
            }
            StoreMoreType.DEFAULT -> {
                mStateHelper.showEmpty()
                mRefresh.isRefreshing = false
            }
            is ErrorResult -> {
                // A failed load-more keeps the loaded list and marks only the load-more as failed;
                // a failed refresh or first load switches to the error view, whose retry emits 0
                // again.
                if (mAdapter.isLoading) {
                    mAdapter.loadMoreFail()
                } else {
                    mStateHelper.showError()
                    mRefresh.isRefreshing = false
                }
            }
        }
    }

    private fun setupTitle(title: String?) {
        if (title != null) {
            mToolbar.title = title
        }
    }
}
