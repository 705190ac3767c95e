/*
 * Shows the user's bookshelf as a three-column grid fed by a ShelfViewModel stream. The view model
 * is created and attached in onAttach and detached in onDetach, so it outlives each view. The root
 * view is inflated once and reused across view recreations, and onDestroyView removes it from its
 * old parent. onViewCreated subscribes to the bookshelf stream on the main thread, and each
 * emitted list goes to setBooks, which either fills an empty adapter or applies a DiffUtil diff,
 * then marks the empty view idle. Tapping a book logs an analytics event and opens the reader;
 * long-pressing opens an info dialog whose delete action removes the book and notifies
 * PushManager.
 */
package com.evbetor.app.ui.bookshelf.shelf

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import app.data.util.ServiceLocator
import com.evbetor.app.data.manager.PushManager
import com.evbetor.app.ui.bookshelf.BookInfoDialog
import com.evbetor.app.ui.bookshelf.BookshelfDiffCallback
import com.evbetor.app.util.AdapterUpdateCallback
import com.evbetor.app.util.Preconditions
import com.evbetor.app.widget.EmptyView
import com.elritix.domain.model.ShelfBook2
import com.elritix.xm.analysis.Analytics
import group.deny.app.reader.ReaderActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import net.lorrefen.sxyd.app.R
import elritix.io.component.utils.DensityUtils
import java.util.HashMap

class ShelfFragment : Fragment() {
    /**
     * Status codes for setNetworkRequestStatus; in this class only IDLE is ever passed.
     */
    private val ERROR = 1
    private val IDLE = 2
    private val LOADING = 3
    private val mSubscription = CompositeDisposable()
    private var mEmptyView: EmptyView? = null
    lateinit var mAdapter: ShelfAdapter
    lateinit var mRecyclerView: RecyclerView
    lateinit var mViewModel: ShelfViewModel
    private var mRootView: View? = null

    private fun ensureSubscribe() {
        // Results are delivered on the main thread because setBooks changes the adapter and
        // RecyclerView.
        val subscribe = mViewModel.bookshelf()
                .a(AndroidSchedulers.mainThread())
                .b(Consumer<List<ShelfBook2>> { setBooks(it) })
        mSubscription.a(subscribe)
    }

    private fun onViewInit(view: View) {
        mEmptyView = EmptyView(requireContext())

        mRecyclerView = view.findViewById(R.id.shelf_list)
        mAdapter = ShelfAdapter().also {
            it.setEmptyView(mEmptyView)
            it.setHeaderViewAsFlow(true)
        }

        // Three spans per row give the grid layout.
        mRecyclerView.layoutManager = CatchErrorManager(context, 3)
        mRecyclerView.adapter = mAdapter
        mAdapter.openLoadAnimation()
        mAdapter.setHeaderAndEmpty(true)

        mRecyclerView.b(ShelfDecoration(DensityUtils.dpToPx(16)))

        mRecyclerView.a(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // This book id is used only for the analytics event.
                val bookId = mAdapter.data[position].book().id()
                val attrs = HashMap<String, String>()
                attrs["book_id"] = bookId.toString()
                Analytics.logEvent("favorite_book", ServiceLocator.context(), attrs)

                // The reader is opened with the adapter's item id, not the bookId read above.
                ReaderActivity.start(context, adapter.getItemId(position).toInt(), -1, true)
            }
        })
        mRecyclerView.a(object : OnItemLongClickListener() {
            override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = adapter.data
                // A position at or past the end of the data is ignored, so no dialog opens for it.
                if (data.size > position) {
                    BookInfoDialog(context!!).show(data[position] as ShelfBook2) { mViewModel.deleteBook(setOf(it)).also { PushManager.onShelfChanged() } }
                }
            }
        })
    }

    private fun setNetworkRequestStatus(requestStatus: Int) {
        Preconditions.checkStatus(requestStatus, "status 不能为空")

        // Does nothing until onViewInit has created the empty view.
        mEmptyView?.apply {
            when (requestStatus) {
                ERROR -> setStatus(EmptyView.Status.ERROR, R.drawable.hint_error, getString(R.string.state_error))
                IDLE -> setStatus(EmptyView.Status.EMPTY, R.drawable.hint_nothing, getString(R.string.state_empty))
                LOADING -> setStatus(EmptyView.Status.LOADING, 0, getString(R.string.state_loading))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ShelfViewModel(ServiceLocator.userRepository(), ServiceLocator.bookRepository())
        mViewModel.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation and onViewInit run only on the first call, so adapter setup happens once per
        // fragment instance, and later calls return the cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.shelf_frag, container, false)
            mSubscription.a()
            onViewInit(mRootView!!)
        }

        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A View that still has a parent cannot be added to another container, so the cached root
        // is detached here before the next onCreateView returns it.
        mRootView?.parent?.let { it as ViewGroup }?.removeView(mRootView)
        mSubscription.a()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ensureSubscribe()
    }

    fun setBooks(books: List<ShelfBook2>) {
        val adapterBooks = mAdapter.data

        // The first list is added as is; for example, an empty adapter receiving 5 books gets 5
        // items with no diff.
        if (adapterBooks.isEmpty()) {
            mAdapter.addData(books)
        } else {
            // The diff must be computed before clearing, because adapterBooks is the same list
            // object as mAdapter.data and would already be empty afterwards.
            val diff = DiffUtil.calculateDiff(BookshelfDiffCallback(adapterBooks, books))
            mAdapter.data.clear()
            mAdapter.data.addAll(books)
            diff.dispatchUpdatesTo(AdapterUpdateCallback(mAdapter))
        }
        // This runs for every list, including an empty one, so the empty view shows the "nothing"
        // state once loading is done.
        setNetworkRequestStatus(IDLE)
    }

    companion object {
        fun create(): Fragment {
            return ShelfFragment()
        }
    }
}
