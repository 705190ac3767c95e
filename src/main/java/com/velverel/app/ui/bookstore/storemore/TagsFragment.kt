/*
 * Shows a paged list of books for a tag and section taken from the fragment arguments, loaded
 * through a TagSearchViewModel. onViewCreated sets up the toolbar, the list, and the refresh and
 * load-more listeners, then subscribes to the view model's resultSubject on the main thread. Each
 * emitted ComponentResource updates the adapter and state helper according to its state. Retry
 * resets the page count so the search starts over.
 */
package com.velverel.app.ui.bookstore.storemore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.y_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.util.ServiceLocator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BookStoreMoreBinding
import meldara.ItemClickDispatcher
import app.model.GenreBookPage
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.ReaderEventType
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.DefaultStateHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velverel.app.ui.BasePageFragment
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R

class TagsFragment
    : BasePageFragment() {

    // Set in onCreateView; the lazy state helper and onViewCreated read it with !!, so they must
    // run after that.
    var binding: BookStoreMoreBinding? = null
    val mDisposables by lazy { CompositeDisposable() }
    // A null arguments bundle or a missing key gives an empty tag, which also becomes the toolbar
    // title.
    val bookTag: String by lazy { arguments?.getString("keyword", "") ?: "" }
    // Read the same way; the view model sends section 0 when this is blank.
    val bookSection: String by lazy { arguments?.getString("section", "") ?: "" }
    val mAdapter: SearchTagResultAdapter by lazy { SearchTagResultAdapter() }
    // Built on first use from the bound status view; its error click goes to FragmentClickListener
    // with action 0.
    val mStateHelper: DefaultStateHelper by lazy {
        DefaultStateHelper(binding!!.messageListStatus).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            setErrorClickListener(FragmentClickListener(this@TagsFragment, 0))
        }
    }
    // The factory hands the tag and section to the view model; ViewModelProvider keeps one
    // instance per fragment store, so a recreated view reuses its page count.
    val mViewModel: TagSearchViewModel by lazy {
        ViewModelProvider(
            this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    TagSearchViewModel(ServiceLocator.provideSearchRepository(), bookTag, bookSection) as T
            }
        ).get(TagSearchViewModel::class.java)
    }

    override fun getPageName(): String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return BookStoreMoreBinding.bind(
            inflater.inflate(R.layout.book_store_more_frag, group, false)
        )
            .also {
                binding = it
            }
            .root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding!!.run {
            toolbar.title = bookTag
            toolbar.setNavigationOnClickListener(FragmentClickListener(this@TagsFragment, 1))
            bookStoreMoreList.layoutManager = LinearLayoutManager(context)
            bookStoreMoreList.adapter = mAdapter
            mAdapter.bindToRecyclerView(bookStoreMoreList)
            mAdapter.setEnableLoadMore(true)
            bookStoreMoreList.addItemDecoration(BookDetailItemDecoration(12))

            bookStoreMoreRefresh.setOnRefreshListener(
                ListRefreshLoadListener(
                    this@TagsFragment,
                    0
                )
            )
            mAdapter.setOnLoadMoreListener(
                ListRefreshLoadListener(
                    this@TagsFragment,
                    1
                ),
                bookStoreMoreList
            )
            mAdapter.setOnLoadMoreListener(
                ListRefreshLoadListener(
                    this@TagsFragment,
                    2
                ),
                bookStoreMoreList
            )
            bookStoreMoreList.addOnItemTouchListener(
                ItemClickDispatcher(
                    this@TagsFragment,
                    15
                )
            )
        }

        // Every emission stops the refresh spinner first; data must be null or a GenreBookPage, or
        // the cast throws.
        val subscribe: (ComponentResource) -> Unit = { res ->
            binding!!.bookStoreMoreRefresh.isRefreshing = false
            val data = res.data as GenreBookPage?
            when (val state = res.state) {
                CommentStatus -> {
                    mStateHelper.showContent()
                    // While the adapter is loading more, the page is appended; otherwise, as on
                    // the first load or a refresh, it replaces the list.
                    data?.let { genreBookPage ->
                        if (mAdapter.isLoading) {
                            mAdapter.addData(genreBookPage.books)
                        } else {
                            mAdapter.setNewData(genreBookPage.books)
                        }
                        // A positive next keeps load-more open: next = 3 completes this load,
                        // while next = 0 ends paging.
                        if (genreBookPage.next > 0) {
                            mAdapter.loadMoreComplete()
                        } else {
                            mAdapter.loadMoreEnd()
                        }
                    }
                }
                is ErrorState -> {
                    // The full-screen error appears only with no books listed; otherwise the rows
                    // stay and only load-more fails.
                    if (mAdapter.data.isEmpty()) {
                        mStateHelper.showError()
                    }
                    mAdapter.loadMoreFail()
                    val message = StatusBarUtils.getErrorMessage(
                        requireContext(),
                        state.code,
                        state.message
                    )
                    y_2.m(requireContext(), message)
                }
                // Loading and empty states replace the screen only while the list is empty.
                ComponentStateLoading -> {
                    if (mAdapter.data.isEmpty()) {
                        mStateHelper.showLoading()
                    }
                }
                ComponentStateEmpty -> {
                    if (mAdapter.data.isEmpty()) {
                        mStateHelper.showEmpty()
                    }
                }
                is ReaderEventType -> {
                    // This state comes when a later page has no books; the list is kept and
                    // load-more ends.
                    if (mAdapter.data.isEmpty()) {
                        mStateHelper.showEmpty()
                    } else {
                        mStateHelper.showContent()
                    }
                    mAdapter.loadMoreEnd()
                }
                else -> {}
            }
        }

        // Results are observed on the UI scheduler and handed to the subscriber above.
        val subject = mViewModel.resultSubject
        // hide() hands out the subject only as an Observable; the subscription is held in
        // mDisposables.
        mDisposables.add(
            subject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe, Throwable::printStackTrace)
        )
    }

    @SensorsDataInstrumented
    fun onRetryClick(view: View) {
        // Page 0 makes requestSearchResult emit loading again and request page 0 + 1 = 1 with the
        // original tag.
        mStateHelper.showLoading()
        mViewModel.let {
            it.page = 0
            it.requestSearchResult(it.tag)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
