/*
 * Shows one topic's book list: the id from the arguments keys a TopicViewModel, whose
 * resultSubject drives the toolbar title, a header, the rows and the refresh, empty and error
 * states. A request at offset 0 is sent on attach and on every pull-to-refresh, and the
 * subscriptions made in onCreateView live in mDisposables until onDestroyView clears them.
 * Positions from selectedPositionSubject mark a book as on the shelf and, for a logged-in user,
 * sync it to the cloud shelf.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import android.content.Context
import android.os.Bundle
import com.evbetor.app.util.CommonUtils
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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import meldara.ItemClickDispatcher
import kotterknife.bindView
import com.evbetor.app.ui.booktopic.booktopiclist.TopicItemChildClickListener
import net.lorrefen.sxyd.app.R
import app.data.util.ServiceLocator
import app.model.TopicItem

class TopicFragment : Fragment() {
    /**
     * Stays 0 until onAttach reads the id argument; it must be set before mViewModel is first
     * touched, because the lazy delegate builds the view model with the value it holds at that
     * moment.
     */
    private var topicId = 0
    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRefresh: SwipeRefreshLayout by bindView(R.id.topic_refresh)
    private val mListView: RecyclerView by bindView(R.id.topic_list)
    private val mAdapter by lazy {
        TopicAdapter()
    }
    private val mViewModel by lazy {
        TopicViewModel(topicId, ServiceLocator.provideShelfRepository(), ServiceLocator.provideTopicRepository())
    }
    val viewModel get() = mViewModel
    val adapter get() = mAdapter
    val listView get() = mListView

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take the
     * subscriptions of a later view.
     */
    private val mDisposables by lazy {
        CompositeDisposable()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            topicId = it.getInt("id")
        }
        // This first access creates the view model, after topicId was set just above; offset 0
        // asks for the first page.
        mViewModel.refreshSubject.onNext(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Results are observed on the main thread because every branch touches views; hide() keeps
        // the subject from being cast back and fed from here.
        val listDisposed =
                mViewModel.resultSubject
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { state: TopicListItemBase ->
                    when (state) {
                        is SuccessResult -> {
                            val result = state.item
                            val topic = result.topic
                            if (topic != null) {
                                mToolbar.title = topic.title
                                topic.toString()
                                // The header is inflated and added only once; later results rebind
                                // the view already held as the first child of the adapter's header
                                // layout.
                                if (mAdapter.headerLayoutCount == 0) {
                                    val header =
                                        LayoutInflater.from(requireContext()).inflate(
                                            R.layout.book_topic_header,
                                            mListView,
                                            false,
                                        )
                                    bindHeader(header, topic)
                                    mAdapter.addHeaderView(header)
                                } else {
                                    val header = mAdapter.headerLayout.getChildAt(0)
                                    bindHeader(header, topic)
                                }
                            }
                            val books = result.books
                            // While a load-more is running the page is appended; otherwise the
                            // result replaces the list and ends the refresh spinner.
                            if (mAdapter.isLoading) {
                                mAdapter.addData(books)
                            } else {
                                mAdapter.setNewData(books)
                                mRefresh.isRefreshing = false
                            }
                            // An empty page marks load-more as ended; a non-empty one lets the
                            // next load begin.
                            if (books.isEmpty()) {
                                mAdapter.loadMoreEnd()
                            } else {
                                mAdapter.loadMoreComplete()
                            }
                        }

                        TopicListPlaceholder.second -> {
                            mRefresh.isRefreshing = true
                        }

                        TopicListPlaceholder.first -> {
                            mRefresh.isRefreshing = false
                            // The empty view was switched off in onViewCreated so nothing shows
                            // before the first result; it is switched on here to show the common
                            // empty layout.
                            mAdapter.isUseEmpty(true)
                            mAdapter.setEmptyView(R.layout.layout_empty_common, mListView)
                        }

                        is ErrorResult -> {
                            // A failed load-more shows the adapter's load-more failure; any other
                            // failure replaces the list with the error layout, whose goBookCity
                            // view gets a TopicFragmentClickListener.
                            if (mAdapter.isLoading) {
                                mAdapter.loadMoreFail()
                            } else {
                                mRefresh.isRefreshing = false
                                mAdapter.isUseEmpty(true)
                                mAdapter.setEmptyView(R.layout.layout_error_common, mListView)
                                mAdapter.emptyView.findViewById<TextView>(R.id.goBookCity)
                                    .setOnClickListener(TopicFragmentClickListener(this, 0))
                            }
                        }
                    }
                })
        mDisposables.add(listDisposed)
        val addShelfDisposed =
                mViewModel.selectedPositionSubject
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { position: Int ->
                    val tb = mAdapter.data[position - mAdapter.headerLayoutCount]
                    if (tb != null) {
                        tb.onShelf = true
                        mAdapter.notifyDataSetChanged()

                        // The book is marked locally for any user, but the cloud shelf is synced
                        // only when a user id above 0 is present; the sync's success and errors
                        // are both ignored.
                        if (ServiceLocator.currentUserId() > 0) {
                            mViewModel.a(
                                mViewModel.bookRepo.syncCloudShelf(intArrayOf(tb.id), intArrayOf()).subscribe({}, {}),
                            )
                        }
                    }
                })
        mDisposables.add(addShelfDisposed)
        return inflater.inflate(R.layout.topic_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposables.clear()
        mViewModel.b()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        mToolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        mListView.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        mAdapter.isUseEmpty(false)
        mListView.adapter = mAdapter
        // Load-more is turned off here and nothing in this class turns it on again.
        mAdapter.setEnableLoadMore(false)
        // Pull-to-refresh asks again for offset 0, the same request sent on attach.
        mRefresh.setOnRefreshListener {
            mViewModel.refreshSubject.onNext(0)
        }

        mListView.addOnItemTouchListener(ItemClickDispatcher(this, 6))
        mListView.addOnItemTouchListener(TopicItemChildClickListener(this))
        // Reports view creation to the Sensors Data auto-tracking helper, as the annotated
        // lifecycle methods below report pause, resume and visibility.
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

    private fun bindHeader(
        header: View,
        item: TopicItem?,
    ) {
        // A null topic leaves the header as it was.
        if (item == null) return
        val title = header.findViewById<TextView>(R.id.book_topic_item_title)
        val bookNum = header.findViewById<TextView>(R.id.book_topic_item_book_num)
        val readNum = header.findViewById<TextView>(R.id.book_topic_item_read_num)
        val subContent = header.findViewById<TextView>(R.id.book_topic_item_sub_content)
        title.text = item.title
        // The line is the formatted book count, then the created-in label, then the first 10
        // characters of createdAt; a createdAt shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        bookNum.text =
            String.format(
                requireContext().getString(R.string.book_topic_book_num),
                item.bookNum,
            ) +
            // only the first 10 characters of the creation time
            requireContext().getString(R.string.book_topic_book_created_in) +
            item.createdAt.substring(
                0,
                10,
            )
        readNum.text =
            requireContext().getString(R.string.book_topic_read_num) + CommonUtils.formatCount(item.readNum)
        subContent.text = item.subContent
    }
}
