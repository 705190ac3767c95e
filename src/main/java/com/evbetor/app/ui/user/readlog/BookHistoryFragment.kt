/*
 * Shows the user's reading history as a paged list with pull-to-refresh, load-more, and
 * full-screen loading, empty and error states. Page requests go as tokens into the view model's
 * requestSubject: "0" for the first page from onAttach, from refresh and from error retry, and
 * mNextToken for load-more through FragmentRefreshListener. Results come back on resultSubject,
 * which is observed from onViewCreated. Each result decides whether rows are replaced or appended
 * and which state view is shown. The subscription is cleared in onDestroyView, so each new view
 * subscribes afresh.
 */
package com.evbetor.app.ui.user.readlog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.widget.NewStatusLayout
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.DefaultStateHelper
import androidx.recyclerview.widget.DividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import meldara.ItemClickDispatcher
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R

class BookHistoryFragment : Fragment() {

    companion object

    private val mRefresh: ScrollChildSwipeRefreshLayout by bindView(R.id.book_history_refresh)
    private val mListView: RecyclerView by bindView(R.id.book_history_list)
    private val mViewStatus: NewStatusLayout by bindView(R.id.genre_status)

    /**
     * Assigned in onViewCreated before the result subscription starts, and the error-retry lambda
     * reads it back to show loading.
     */
    private lateinit var mStateHelper: DefaultStateHelper

    private val mAdapter by lazy { BookHistoryAdapter(requireContext()) }
    val adapter: BookHistoryAdapter get() = mAdapter
    /**
     * Public so FragmentRefreshListener can push page tokens into its requestSubject.
     */
    val mViewModel by lazy { BookHistoryViewModel(ServiceLocator.provideBookDataRepository()) }
    private val mDisposables by lazy { CompositeDisposable() }

    /**
     * Token for the next page, copied from the last SuccessState. It starts at "0", the same token
     * used for a first page or a refresh.
     */
    var mNextToken: String = "0"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requests the first page, and touching mViewModel here also creates it lazily.
        mViewModel.requestSubject.onNext("0")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.book_history_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.b()
        // clear() disposes the result subscription but keeps the container usable, so a later
        // onViewCreated can add a new one.
        mDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mListView.layoutManager = LinearLayoutManager(requireContext())
        mListView.adapter = mAdapter
        mListView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // One listener class serves both load-more and pull-to-refresh, each as its own instance.
        mAdapter.setOnLoadMoreListener(FragmentRefreshListener(this), mListView)
        mAdapter.disableLoadMoreIfNotFullPage(mListView)
        mRefresh.setOnRefreshListener(FragmentRefreshListener(this))
        mListView.addOnItemTouchListener(ItemClickDispatcher(this, 8))

        this.mStateHelper = DefaultStateHelper(mViewStatus).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            // Retrying from the error state shows loading again and requests the first page.
            setErrorContent(getString(R.string.error_hint_text_common1)) {
                with(mViewModel) {
                    mStateHelper.showLoading()
                    requestSubject.onNext("0")
                }
            }
        }

        // observeOn moves handling to the main thread because every branch updates views.
        mViewModel.resultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it) {
                        // The view model emits LOADING for a page whose total is 0, so with no
                        // rows the empty state is shown.
                        BookHistoryPlaceholder.LOADING -> {
                            mRefresh.isRefreshing = false
                            if (mAdapter.data.size == 0) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                            }
                        }
                        // EMPTY is the view model's startWith item, shown as the loading state.
                        BookHistoryPlaceholder.EMPTY -> {
                            mStateHelper.showLoading()
                        }
                        is SuccessState -> {
                            it.item.let { s ->
                                mNextToken = s.next.toString()

                                // isLoading is true only during load-more, so that page is
                                // appended; a first page or refresh replaces the rows.
                                when (mAdapter.isLoading) {
                                    true -> mAdapter.addData(s.items)
                                    false -> mAdapter.setNewData(s.items)
                                }

                                mRefresh.isRefreshing = false
                                mStateHelper.showContent()

                                // For example, with a total of 25 and a first page of 20 rows, the
                                // sizes differ and load-more stays on. After the next 5 rows the
                                // size is 25, and loadMoreEnd stops it.
                                when (s.total == mAdapter.data.size) {
                                    true -> mAdapter.loadMoreEnd()
                                    false -> mAdapter.loadMoreComplete()
                                }
                            }
                        }
                        is ErrorState -> {
                            // With no rows the failure takes the whole screen. Otherwise it is
                            // treated as a failed load-more, and only the adapter's load-more
                            // state is set to failed.
                            if (mAdapter.data.size == 0) {
                                mRefresh.isRefreshing = false
                                mStateHelper.showError()
                            } else {
                                mAdapter.loadMoreFail()
                            }

                        }
                    }
                }
                .subscribe()
                .also { mDisposables.add(it) }
    }
}
