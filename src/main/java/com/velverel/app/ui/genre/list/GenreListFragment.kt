/*
 * Shows a paged, pull-to-refresh list of books for one genre. Arguments set by newInstance are
 * read in onAttach and used to build a GenreListViewModel lazily; onViewCreated starts a refresh
 * and subscribes to the view model's result subject, turning loading, success, empty and error
 * states into status-layout codes, adapter updates and load-more signals. Swipe refresh and the
 * status layout's retry call refresh, while reaching the list end calls requestGenreList for the
 * next page. The subscription lives in a CompositeDisposable that onDestroyView clears.
 */
package com.velverel.app.ui.genre.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import com.velverel.app.ui.BasePageFragment
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import app.data.util.ServiceLocator
import kotterknife.bindView
import meldara.ItemClickDispatcher
import app.model.BookSummary
import app.model.GenreBookPage
import net.lorrefen.sxyd.app.R
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import exposure.EmailLoginLogger
import util.StatusBarUtils

class GenreListFragment : BasePageFragment(){
    private lateinit var mClassType: String
    private lateinit var mTitle: String
    private lateinit var mClassId: String
    private lateinit var mSection: String
    private val mViewRefresh: ScrollChildSwipeRefreshLayout by bindView(R.id.genre_list_refresh)
    private val mViewList: RecyclerView by bindView(R.id.genre_list_view)
    private val mViewStatus: StatusLayout by bindView(R.id.genre_list_status)
    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)

    private val mViewToTop: AppCompatImageView by bindView(R.id.genre_list_to_top)
    val adapter: GenreListAdapter =
        GenreListAdapter()
    private var scrollY = 0
    /**
     * Reads the lateinit argument fields, so it must first be touched after onAttach; its first
     * use is the refresh in onViewCreated. The section string is parsed with toInt, so "1" becomes
     * 1.
     */
    private val mViewModel: GenreListViewModel by lazy {
        GenreListViewModel(
            ServiceLocator.recommendRepository(),
            mClassId = mClassId,
            mClassType = mClassType,
            section = mSection.toInt()
        )
    }
    private val disposables = CompositeDisposable()

    override fun getPageName(): String {
        // Yields, for example, "genre-42" for class id "42".
        return String.format("genre-%s", *arrayOf(mClassId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null section stored by newInstance becomes "1" here, because Bundle.getString returns
        // the default for a null value as well as for a missing key.
        arguments?.apply {
            mClassType = getString("class_type", "")
            mTitle = getString("class_name", "")
            mClassId = getString("class_id", "")
            mSection = getString("section", "1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ts_genre_list_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.b()
        // Clearing drops the result subscription so no later emission touches views of the
        // destroyed layout, while the container stays usable if a new view is created.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requests the first page before the observer is attached; resultSubject still delivers
        // that result to the subscription below.
        mViewModel.refresh()
        // Request failures arrive as ErrorState results; errors raised inside this stream itself
        // go to RxJava's global error handler through Functions.ON_ERROR_MISSING.
        mViewModel.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Function1Adapter(17, { result: ComponentResource ->
                if (result.state !is ComponentStateLoading) {
                    // Any settled state, whether success, empty or error, stops the
                    // pull-to-refresh spinner.
                    mViewRefresh.isRefreshing = false
                }
                when (result.state) {
                    ComponentStateLoading -> {
                        mViewStatus.setStatus(0)
                    }
                    CommentStatus -> {
                        mViewStatus.setStatus(3)
                        // adapter.isLoading is true while a load-more is in progress, so a refresh
                        // result replaces the list instead of being appended to it.
                        val item= result.data as GenreBookPage?
                        if (adapter.isLoading) {
                            // loading more: append the next page
                            item?.books?.let{adapter.addData(it)}
                        } else {
                            adapter.setNewData(item?.books)
                        }

                        // A next of -1 marks the last page and ends load-more; any other value,
                        // including a null page, completes this load so reaching the end again can
                        // request more.
                        if(item?.next==-1){
                            adapter.loadMoreEnd()
                        }else{
                            adapter.loadMoreComplete()
                        }
                    }
                    ComponentStateEmpty -> {
                        mViewStatus.setStatus(1)
                    }
                    is ErrorState -> {
                        val error = result.state as ErrorState
                        // The shown message is built from the error's code and message.
                        val errorMsg = StatusBarUtils.getErrorMessage(
                            requireContext(),
                            error.code,
                            error.message
                        )
                        androidx.credentials.y_2.m(requireContext(), errorMsg)
                        // Marks a pending load-more as failed and stops the spinner, since the
                        // error may come from either a load-more or a refresh.
                        adapter.loadMoreFail()
                        mViewRefresh.isRefreshing = false
                        mViewStatus.setStatus(2)
                    }
                }
            }), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            .also { disposables.add(it) }

        // Without a class name, the toolbar keeps whatever title it already has.
        if (mTitle.isNotEmpty() ) {
            mViewToolbar.title = mTitle
        }


        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mViewToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        val books = ArrayList<BookSummary>()
        adapter.setNewData(books)
        adapter.setOnBindViewHolderListener(EmailLoginLogger(26))
        mViewRefresh.setScollUpChild(mViewList)
        // The refresh layout calls onRefresh, which resets paging and reloads from the first page.
        mViewRefresh.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener, RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                mViewModel.requestGenreList()
            }

            override fun onRefresh() {
                mViewModel.refresh()
            }
        })
        mViewList.adapter = adapter
        mViewList.layoutManager = LinearLayoutManager(context)
        mViewList.addOnItemTouchListener(ItemClickDispatcher(this, 16))
        // Load-more asks for the view model's current page, which the previous successful response
        // set to its next value.
        adapter.setOnLoadMoreListener(object :
            SwipeRefreshLayout.OnRefreshListener, RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                mViewModel.requestGenreList()
            }

            override fun onRefresh() {
                mViewModel.refresh()
            }
        }, mViewList)

        // Retry from the error view shows status 0, the same code used while loading, then
        // restarts from the first page.
        mViewStatus.setErrorListener {
            mViewStatus.setStatus(0)
            mViewModel.refresh()
        }

        mViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollY sums vertical deltas into an offset from the top; for example, scrolls
                // of 500, 500 and 300 give 1300, which passes 1200 and shows the to-top button,
                // and scrolling back to 1200 or less hides it.
                scrollY += dy

                if (scrollY > 1200) {
                    mViewToTop.visibility = View.VISIBLE
                } else {
                    mViewToTop.visibility = View.GONE
                }
            }

        }
        )

        mViewToTop.setOnClickListener {
           mViewList.scrollToPosition(0)
            mViewToTop.visibility = View.GONE
            // Resetting the sum matches the jump to the top, so the button stays hidden until the
            // user scrolls past 1200 again.
            scrollY = 0
        }
    }

    companion object {
        /**
         * Stores the values under the same keys onAttach reads; the title goes under class_name.
         */
        fun newInstance(
            classType: String,
            classId: String,
            title: String,
            section: String?,
        ): GenreListFragment {
            return GenreListFragment().apply {
                arguments = bundleOf(
                    "class_type" to classType,
                    "class_name" to title,
                    "class_id" to classId,
                    "section" to section,
                )
            }
        }


    }


}
