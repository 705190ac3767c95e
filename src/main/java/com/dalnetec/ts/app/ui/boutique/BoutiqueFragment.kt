/*
 * Hosts a horizontally scrolling boutique list backed by BoutiquePresenter and BoutiqueAdapter.
 * onAttach creates the presenter and the disposable container, and onCreateView then builds the
 * view once and reuses it on later calls. Each time the view is created, the fragment subscribes
 * to the presenter's boutique stream. handleResult maps every Resource status onto the status
 * layout and the adapter's load-more state. Successful results are split into one-book groups for
 * the adapter, and clicking a card logs an analytics event and opens the reader.
 */
package com.dalnetec.ts.app.ui.boutique

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.at
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.chad.library.adapter.base.loadmore.LoadMoreView
import app.resource.Resource
import com.evbetor.app.injection.AppComponent
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.search.SearchActivity
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.BoutiqueItem
import com.elritix.xm.analysis.AnalyticsSuper
import group.deny.app.reader.ReaderActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.sxyd.app.R
import elritix.io.component.utils.DensityUtils

class BoutiqueFragment : Fragment(), MainActivity.ScrollToTopListener {
    /**
     * A non-null value means onCreateView has already built the view, so later calls reuse it and
     * reload in refresh mode instead of inflating again.
     */
    private var rootView: View? = null
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.view_list)
    lateinit var mViewList: RecyclerView
    @BindView(R.id.view_status)
    lateinit var mViewStatus: StatusLayout

    private lateinit var disposables: io.reactivex.disposables.a_2
    private lateinit var presenter: BoutiquePresenter

    private lateinit var adapter: BoutiqueAdapter

    /**
     * This is passed to presenter.loadMore and set to the size of the last non-empty successful
     * result. For example, 8 books give a page of 8, while an empty result leaves it unchanged.
     */
    private var page = 0

    private fun loadMore() {
        presenter.loadMore(page)
    }

    private fun handleResult(data: Resource<List<BoutiqueItem>>) {
        when (data.status) {
            Resource.Status.SUCCESS -> {
                // Null data ends load-more and returns without touching the status layout.
                val d = data.data() ?: run {
                    adapter.loadMoreEnd()
                    return
                }
                if (d.isNotEmpty()) page = d.size
                // The status codes used here are 3 on success, 2 on an error with no rows, 0 while
                // loading and 1 on completion with empty data.
                mViewStatus.setStatus(3)
                // Split the books into pages of one book each
                val groups = ArrayList<List<BoutiqueItem>>()
                // With 3 books this runs i from 0 to 2, and j only takes the value i, giving
                // [[b0], [b1], [b2]].
                for (i in 0 until d.size / 1) {
                    val group = ArrayList<BoutiqueItem>()
                    for (j in i * 1..(i + 1) * 1 - 1) {
                        if (j <= d.size - 1) {
                            group.add(d[j])
                        }
                    }
                    groups.add(group)
                }
                // The whole list is replaced, so the first book becomes the adapter's title row.
                adapter.setData(groups)
                adapter.loadMoreComplete()
            }
            Resource.Status.ERROR -> {
                ToastUtil.show(context, data.message)
                // The error status shows only when there are no rows, so rows already loaded stay
                // visible.
                if (adapter.data.size == 0) mViewStatus.setStatus(2)
                adapter.loadMoreFail()
            }
            Resource.Status.LOADING -> mViewStatus.setStatus(0)
            Resource.Status.COMPLETE -> {
                // Null data skips the empty status but still ends load-more.
                if (data.data()?.isEmpty() == true) mViewStatus.setStatus(1)
                adapter.loadMoreEnd()
            }
        }
    }

    private fun openBook(bookId: String) {
        AnalyticsSuper.logEvent("boutique_book", AppComponent.provideUserId(), mapOf("book_id" to bookId.toString()))
        // toInt throws NumberFormatException if the id is not numeric.
        ReaderActivity.start(context, bookId.toInt(), -1, true)
    }

    private fun loadBoutique(isRefresh: Boolean) {
        // The refresh flag enters the chain as 1L or 0L. Results are delivered on the main thread
        // because handleResult updates views, and the subscription is kept in disposables.
        disposables.a(presenter.observeBoutique().a(if (isRefresh) 1L else 0L)
                .a(AndroidSchedulers.mainThread())
                .b { d -> handleResult(d) })
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Both disposables and presenter are created here, so onAttach must run before
        // onCreateView reads them.
        disposables = io.reactivex.disposables.a_2()
        presenter = BoutiquePresenter(AppComponent.provideBookRepository(), AppComponent.provideUserRepository())
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ts_boutique_frag, container, false)
            ButterKnife.bind(this, rootView!!)

            mToolbar.a(R.menu.book_store)
            mToolbar.setOnMenuItemClickListener {
                if (it.itemId == R.id.book_store_search) {
                    SearchActivity.start(requireContext())
                }
                // Returning true marks every menu item as handled, including those that are not
                // search.
                true
            }
            adapter = BoutiqueAdapter().apply {
                setHasStableIds(true)
                setNewData(ArrayList())
                // When the list scrolls to its end, the current page is requested.
                setOnLoadMoreListener({ loadMore() }, mViewList)
                // The listener is set before the adapter is attached, so no card can be clicked
                // while it is still unset.
                mListener = object : BoutiqueAdapter.BoutiqueItemClickListener {
                    override fun onBoutiqueItemClickListener(bookId: String) {
                        openBook(bookId)
                    }
                }
                // The footer's loading, failed and end views follow the loadMoreComplete,
                // loadMoreFail and loadMoreEnd calls in handleResult.
                setLoadMoreView(object : LoadMoreView() {
                    override fun getLayoutId() = R.layout.ts_brvah_quick_view_load_more

                    override fun getLoadingViewId() = R.id.load_more_loading_view

                    override fun getLoadFailViewId() = R.id.load_more_load_fail_view

                    override fun getLoadEndViewId() = R.id.load_more_load_end_view
                })
            }
            mViewList.adapter = adapter
            mViewList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            at().a(mViewList)

            mViewList.b(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // When this check equals 0, the item gets a 15 dp left inset converted to
                    // pixels, and every other item keeps the offsets from super.
                    if (RecyclerView.e(view) == 0) {
                        outRect.left = DensityUtils.dpToPx(15)
                    }
                }
            })
            loadBoutique(false)
        } else {
            // The cached view is returned again and its data is reloaded in refresh mode.
            loadBoutique(true)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rootView?.parent as ViewGroup?)?.removeView(rootView)

        disposables.a()
    }

    override fun onDetach() {
        super.onDetach()
        // This pairs with presenter.attach in onAttach.
        presenter.detach()
    }


    override fun scrollToTop() {
        mViewList.d(0)
    }
}
