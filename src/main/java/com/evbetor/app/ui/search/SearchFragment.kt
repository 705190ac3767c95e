/*
 * Fragment that shows paged search results. It starts with the keyword in its arguments and later
 * takes new keywords delivered through EventBus while resumed. onCreate creates the presenter and
 * starts the first search. onCreateView builds the view once, caches it, and observes the
 * presenter's result subject: every resource updates the status, and only successful results are
 * appended. The adapter's load-more callback pages with the current item count. A new keyword sets
 * isNewSearch, so the next successful result replaces the list instead of adding to it.
 */
package com.evbetor.app.ui.search

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.data.util.ServiceLocator
import com.evbetor.app.common.event.EventBus
import app.resource.Resource
import com.evbetor.app.domain.ResourceState
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.BookItem
import com.elritix.domain.model.SearchResult
import com.elritix.xm.analysis.Analytics

import group.deny.app.reader.ReaderActivity

import io.reactivex.a.b.a
import io.reactivex.c.g
import io.reactivex.c.j

import net.lorrefen.sxyd.app.R

import java.util.HashMap

class SearchFragment : Fragment() {

    @BindView
    lateinit var mSearchList: RecyclerView

    @BindView
    lateinit var mStatusLayout: StatusLayout

    /**
     * Cached so that onCreateView returns the same view on later calls. onDestroyView removes its
     * children from the parent.
     */
    private var rootView: View? = null
    private lateinit var adapter: SearchResultAdapter
    private var keyword: String? = null
    private lateinit var disposables: io.reactivex.disposables.a
    private lateinit var presenter: SearchPresenter

    /**
     * Set by onReceiveKeyword and cleared by appendResults after that method clears the old data.
     */
    private var isNewSearch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing keyword becomes an empty string; with no arguments at all, keyword stays
            // null.
            keyword = it.getString(ARGS_KEYWORD, "")
        }
        disposables = io.reactivex.disposables.a()
        presenter = SearchPresenter(ServiceLocator.searchRepository())
        presenter.search(keyword)
    }

    // Requests the next page, offset by the adapter's current item count.
    private fun loadMore() {
        val itemCount = adapter.itemCount
        val disposable = presenter.loadMoreSource()
            .a(SearchPresenter.LoadMoreFilter)
            .a(SearchPresenter.LoadMoreMapper(presenter, itemCount))
            .a(SearchPresenter.LoadMoreConsumer(presenter), SearchPresenter.LoadMoreErrorConsumer)
        presenter.addDisposable(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_result_frag, container, false)
            ButterKnife.bind(this, rootView!!)

            val linearLayoutManager = LinearLayoutManager(context)
            mSearchList.layoutManager = linearLayoutManager
            adapter = SearchResultAdapter()
            mSearchList.adapter = adapter
            adapter.bindToRecyclerView(mSearchList)
            adapter.setEnableLoadMore(true)
            adapter.setEmptyView(R.layout.layout_empty_common)
            adapter.setOnLoadMoreListener({ this.loadMore() }, mSearchList)
            mSearchList.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The position indexes data directly, because this adapter adds no header
                    // rows.
                    val item = this@SearchFragment.adapter.data[position] as BookItem
                    val properties = HashMap<String, String>()
                    properties["book_id"] = item.id.toString()
                    Analytics.logEvent("search_book", ServiceLocator.context(), properties)
                    ReaderActivity.start(this@SearchFragment.requireContext(), item.id)
                }
            })

            // handleState runs on every resource before the success filter, so errors still show a
            // toast while only successful data reaches appendResults.
            val searchDisposable = presenter.mSearchResultSubject.c()
                .a(a.a())
                .a(g<Resource> { this.handleState(it) })
                .a(j<Resource> { isSuccess(it) })
                .c { it.data() }
                .b { this.appendResults(it) }
            disposables.a(searchDisposable)

            presenter.attach()
        }
        return rootView
    }

    private fun appendResults(it: SearchResult) {
        mStatusLayout.setStatus(3)
        if (isNewSearch) {
            isNewSearch = false
            adapter.data.clear()
        }
        adapter.addData(it.books)
        // Paging stops once the list holds total items: with a total of 45, pages of 20, 20 and 5
        // reach 45 and end load-more.
        if (it.total == adapter.data.size) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }

    }

    private fun isSuccess(it: Resource): Boolean {
        return it.state == ResourceState.SUCCESS
    }

    private fun handleState(it: Resource) {
        if (it.state == ResourceState.SUCCESS) {
            mStatusLayout.setStatus(3)
        } else if (it.state == ResourceState.ERROR) {
            // Error status replaces the list only when it is empty; otherwise the existing results
            // stay and only the toast appears.
            if (adapter.data.isEmpty()) {
                mStatusLayout.setStatus(2)
            }
            ToastUtil.show(context, it.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        disposables.a()
        (rootView!!.parent as ViewGroup?)?.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        EventBus.get().b(this)
    }

    @com.squareup.a.h
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        // Empty keywords are ignored, so the current results and status stay unchanged.
        if (event.keyword.isEmpty()) {
            return
        }
        isNewSearch = true
        presenter.search(event.keyword)
        // Status 0 shows while the new search runs; appendResults or handleState moves it on.
        mStatusLayout.setStatus(0)
    }

    override fun onResume() {
        super.onResume()
        EventBus.get().a(this)
    }

    companion object {
        @JvmField
        val TAG: String = SearchFragment::class.java.name

        private const val ARGS_KEYWORD = "args_keyword"

        /**
         * The keyword is stored in the arguments, so onCreate can read it back under ARGS_KEYWORD.
         */
        @JvmStatic
        fun newInstance(keyword: String): Fragment {
            return SearchFragment().apply {
                arguments = Bundle(1).apply { putString(ARGS_KEYWORD, keyword) }
            }
        }
    }

}
