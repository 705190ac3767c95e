/*
 * Handles taps in the DialogType6 book list. Tapping the add-to-library button adds that book to
 * the shelf on the io scheduler and logs a wishlist event. Tapping the row logs a dialog click and
 * opens the book's detail page.
 */
package com.evbetor.app.view.manager

import android.view.View
import app.analytics.AnalyticsHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import net.lorrefen.sxyd.app.R

class DialogType6ClickListener(val dialog: DialogType6) :
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dialog = this@DialogType6ClickListener.dialog
        when (view.id) {
            R.id.btn_add_library -> {
                val viewModel = dialog.viewModel
                // Without a book-list adapter the id falls back to 0, and the shelf call still
                // runs with that 0.
                val id = dialog.bookListAdapter?.getItemId(position)?.toInt() ?: 0
                // Add the book to the library in the background
                viewModel.a(
                    Completable.fromRunnable { viewModel.bookRepository.addToShelf(id) }
                        .subscribeOn(Schedulers.io()).subscribe(),
                )
                val id2 = dialog.bookListAdapter?.getItemId(position)
                AnalyticsHelper.logAddToWishlist(id2.toString())
            }
            else -> return
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dialog = this@DialogType6ClickListener.dialog
        val id = dialog.bookListAdapter?.getItemId(position)
        val actionDetail = dialog.mActionDetail
        // The click is tagged with the dialog's page and the action detail id, not with the book
        // id.
        AnalyticsHelper.logDialogClick(dialog.page, actionDetail.id.toString())
        openBookDetail(id?.toInt() ?: 0, dialog.requireContext())
    }
}
