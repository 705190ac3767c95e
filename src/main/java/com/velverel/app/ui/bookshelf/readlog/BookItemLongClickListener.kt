/*
 * Routes a long-press on a book item either to a selection toggle or to a bottom info dialog,
 * depending on whether the list is in edit or manage mode. The constructor's kind picks the host.
 * With 0 it treats the fragment as a ReadLogFragment and reads the edit flag from the adapter on
 * its recyclerView. With any other value it treats the fragment as a ShelfFragment and the adapter
 * as a ShelfAdapter.
 */
package com.velverel.app.ui.bookshelf.readlog

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.velverel.app.ui.bookshelf.shelf.BookInfoArgs
import com.velverel.app.ui.bookshelf.shelf.ShelfAdapter
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfInfoDialog
import app.model.ShelfBook as BookAndExtension
import net.lorrefen.sxyd.app.R

/**
 * kind must match the fragment's real type, because each branch casts fragment without a check and
 * a mismatch throws ClassCastException.
 */
class BookItemLongClickListener(private val fragment: Fragment, private val kind : Int) :
    OnItemLongClickListener() {
    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                // From here on, the block uses fragment smart-cast to ReadLogFragment.
                fragment as ReadLogFragment
                (fragment.recyclerView.adapter as ReadLogAdapter).let { adapter2 ->
                    if (adapter2.isEditMode) {
                        adapter2.toggleSelection(position)
                    } else {
                        val list = adapter.data
                        // The bounds check skips any position past the data: with 3 books,
                        // position 3 opens nothing.
                        if (list.size > position) {
                            val dialog = BookInfoDialog(fragment.requireContext(), R.style.BottomDialog)
                            dialog.show(list[position] as BookAndExtension)
                        }
                    }
                }
            }
            else -> {
                (adapter as ShelfAdapter).apply {
                    fragment as ShelfFragment
                    // The mode flag comes from the adapter passed in, while the toggle goes
                    // through the fragment's own adapter.
                    if (manageMode) {
                        fragment.adapter.toggleSelection(position)
                    } else {
                        val list = adapter.data
                        if (list.size > position) {
                            val dialog = ShelfInfoDialog(
                                fragment.requireContext(),
                                R.style.BottomDialog
                            )
                            val shelfBook = list[position] as BookAndExtension
                            // This branch makes no show call. The dialog gets the book plus args
                            // that bundle the fragment, the position and the dialog itself.
                            dialog.bindBook(shelfBook, BookInfoArgs(shelfBook, fragment, position, dialog))
                        }
                    }
                }
            }
        }


    }
}
