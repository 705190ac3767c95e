/*
 * Shows the shelf as a selectable list in which the user ticks books and deletes them.
 * onCreateView inflates and binds the views and creates the presenter and the disposable set, and
 * onViewCreated uses both, so it must run after onCreateView. Each list the presenter emits is
 * diffed into the adapter. Row taps toggle book ids in the adapter's selection and refresh the
 * count on the delete button. A delete click removes every selected id on a background thread,
 * then clears the selection; onDestroyView drops the presenter subscriptions and detaches the
 * presenter.
 */
package com.evbetor.app.ui.bookshelf.manager

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.util.DiffUtil
import android.support.v7.util.AdapterListUpdateCallback
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.view.RxView
import app.data.util.ServiceLocator
import com.evbetor.app.data.push.PushManager
import com.evbetor.app.ui.bookshelf.BookshelfDiffCallback
import com.evbetor.app.util.ToastUtil
import com.elritix.domain.model.ShelfBook2

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import net.lorrefen.sxyd.app.R

import elritix.io.component.widget.FastScroller

class BookshelfManagerFragment : Fragment() {
    /**
     * Injected by ButterKnife.bind in onCreateView, so these views are only usable after that
     * call.
     */
    @BindView protected lateinit var mToolbar: Toolbar
    @BindView protected lateinit var mRecyclerView: RecyclerView
    @BindView protected lateinit var mFastScroller: FastScroller
    @BindView protected lateinit var mDelete: TextView

    private lateinit var adapter: BookshelfManagerAdapter
    /**
     * Holds the two presenter subscriptions; created with each view and cleared in onDestroyView.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * A new presenter is created and attached for every view creation and is detached when that
     * view is destroyed.
     */
    private lateinit var presenter: BookshelfManagerPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mToolbar.setNavigationOnClickListener { onNavigationClick(it) }

        mToolbar.inflateMenu(R.menu.bookshelf_manager_menu)

        // Only item 0 shows at first; onMenuItemClick swaps items 0 and 1 by index, so the menu
        // resource order must match.
        mToolbar.menu.getItem(1).isVisible = false

        mToolbar.setOnMenuItemClickListener { onMenuItemClick(it) }

        adapter = BookshelfManagerAdapter()
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter

        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The tap toggles membership, so tapping the same row twice leaves the selection
                // as it was; the changed row alone is rebound and the label is reformatted with
                // the new count.
                this@BookshelfManagerFragment.adapter.run {
                    val item = getItem(position) as ShelfBook2
                    if (selectedIds.contains(item.book.id)) {
                        selectedIds.remove(item.book.id)
                    } else {
                        selectedIds.add(item.book.id)
                    }
                    notifyItemChanged(position, position)
                    mDelete.text = String.format(
                        getString(R.string.manager_delete_chapter),
                        this@BookshelfManagerFragment.adapter.selectedCount()
                    )
                }
            }
        })

        // Move the fast scroller's scroll listener and data observer onto this list and its adapter
        if (mFastScroller.recyclerView != null) {
            mFastScroller.recyclerView.removeOnScrollListener(mFastScroller.scrollListener)
        }
        // The old scroll listener is removed first so the scroller stops following a previous
        // list; the adapter is read back from this list, so it must already be set above or no
        // data observer is registered.
        mFastScroller.recyclerView = mRecyclerView
        mFastScroller.recyclerView.addOnScrollListener(mFastScroller.scrollListener)
        if (mFastScroller.adapter != null) {
            mFastScroller.adapter.unregisterAdapterDataObserver(mFastScroller.dataObserver)
        }
        val scrollerAdapter: RecyclerView.Adapter<*>? = mFastScroller.recyclerView.adapter
        if (scrollerAdapter != null) {
            scrollerAdapter.registerAdapterDataObserver(mFastScroller.dataObserver)
        }
        mFastScroller.adapter = scrollerAdapter

        // Rapid repeat clicks are throttled; clicks with nothing selected are dropped, otherwise
        // the label is refreshed and the deletion runs.
        RxView.clicks(mDelete)
            .throttleFirst(300, TimeUnit.MICROSECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { hasSelection(it) }
            .doOnNext { updateDeleteText(it) }
            .subscribe { deleteSelectedBooks(it) }

        // Every list the presenter emits is diffed into the adapter on the main thread, and every
        // message is shown as a toast.
        disposables.apply {
            add(presenter.bookshelfSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateBooks(it) })
            add(presenter.message.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showMessage(it) })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host is not an AppCompatActivity.
        context.let {
            if (it !is AppCompatActivity) {
                throw IllegalArgumentException(
                    "the host activity must be AppCompatActivity."
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bookshelf_manager_frag, container, false)
        ButterKnife.bind(this, view)
        // Created here rather than in onViewCreated because onViewCreated already adds to both of
        // them.
        disposables = CompositeDisposable()
        presenter = BookshelfManagerPresenter(ServiceLocator.bookshelfRepository())
        presenter.attach()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the presenter subscriptions so no list or message reaches views that are gone.
        disposables.clear()
        presenter.detach()
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun deleteSelectedBooks(o: Any) {
        // This is the adapter's own selection set, so the loop must finish before clearSelection
        // below runs.
        val bookIds = adapter.selectedIds
        // Each selected book is deleted in the background
        for (bookId in bookIds) {
            // One background deletion per id; each disposable is handed to the presenter.
            val disposable = Completable.fromAction { presenter.deleteBook(bookId) }
                .subscribeOn(Schedulers.io())
                .subscribe()
            presenter.addDisposable(disposable)
        }
        adapter.clearSelection()
        mDelete.text = getString(R.string.delete)
        PushManager.notifyBookshelfChanged()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only select-all returns true; cancel-all is handled but still returns false, and any
        // other item does nothing.
        return if (item.itemId == R.id.bookshelf_manager_select_all) {
            mToolbar.menu.getItem(0).isVisible = false
            mToolbar.menu.getItem(1).isVisible = true
            adapter.selectAll()
            mDelete.text =
                String.format(getString(R.string.manager_delete_chapter), adapter.selectedCount())
            true
        } else {
            if (item.itemId == R.id.bookshelf_manager_cancel_all) {
                mToolbar.menu.getItem(1).isVisible = false
                mToolbar.menu.getItem(0).isVisible = true
                adapter.clearSelection()
                mDelete.text = getString(R.string.delete)
            }
            false
        }
    }

    private fun updateDeleteText(o: Any) {
        mDelete.text =
            String.format(getString(R.string.manager_delete_chapter), adapter.selectedCount())
    }

    private fun hasSelection(o: Any): Boolean {
        return adapter.selectedCount() > 0
    }

    private fun showMessage(s: String) {
        ToastUtil.show(context, s)
    }

    private fun updateBooks(list: List<ShelfBook2>) {
        // The diff must be calculated against the old data before it is replaced, and dispatched
        // afterwards so that the notifications match the new contents; if the callback reports B
        // as removed from [A, B, C] → [A, C], a single removal at position 1 is dispatched.
        DiffUtil.calculateDiff(BookshelfDiffCallback(adapter.data, list)).apply {
            adapter.data.clear()
            adapter.data.addAll(list)
            dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BookshelfManagerFragment {
            return BookshelfManagerFragment()
        }
    }
}
