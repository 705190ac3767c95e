/*
 * Routes a tap in one of several recommendation pop-ups to the book's detail page. Each click
 * branches on kind to read the book id from the adapter and to pick the context to launch from.
 * The Dialog-owned branches dismiss the dialog after launching, and the Fragment branch first
 * reports the click to SensorsAnalytics. openBookDetail builds the launch intent that both this
 * handler and DialogType6ClickListener use.
 */
package com.evbetor.app.view.manager

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.model.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics

/**
 * kind decides the casts: 0 RecommendActionDialog, 1 RechargeSuccessDialog, 2 SignSuccessDialog, or
 * any other value for BookDialog. The owners are read through their Dialog or Fragment type and the
 * item ids through the adapter's own getItemId, so a mismatched owner still throws
 * ClassCastException on click.
 */
class ItemClickHandler(
    val owner: Any,
    val adapter: BaseQuickAdapter<*, *>,
    val kind: Int,
) : OnItemClickListener() {

    /**
     * Fragment owners get kind 2, the branch that reports analytics before opening the book.
     */
    constructor(adapter: BaseQuickAdapter<*, *>, owner: Fragment) : this(owner, adapter, 2)

    override fun onSimpleItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val adapter = this.adapter
        val owner = this.owner
        when (kind) {
            0 -> {
                val dialog = owner as RecommendActionDialog
                // Only this branch needs the MultiTypeDialogAdapter cast, whose getItemId returns
                // the book id for type 0 rows.
                val bookId = (adapter as MultiTypeDialogAdapter).getItemId(position).toInt()
                openBookDetail(bookId, dialog.activity)
            }
            1 -> {
                val dialog = owner as Dialog
                val bookId = adapter.getItemId(position).toInt()
                openBookDetail(bookId, dialog.context)
                dialog.dismiss()
            }
            2 -> {
                val dialog = owner as Fragment
                val recommendAdapter = adapter
                val bookId2 = recommendAdapter.getItemId(position).toString()
                // The position is passed for both index arguments, and the label falls back to
                // empty when the item is null.
                SensorsAnalytics.trackItemClick(
                    position,
                    position,
                    null,
                    "checkin_popup ",
                    null,
                    bookId2,
                    (recommendAdapter.getItem(position) as Book?)?.analyticsLabel ?: "",
                    null,
                )
                val context = dialog.requireContext()
                val bookId = recommendAdapter.getItemId(position).toInt()
                openBookDetail(bookId, context)
            }
            else -> {
                val dialog = owner as Dialog
                val bookId = adapter.getItemId(position).toInt()
                openBookDetail(bookId, dialog.context)
                dialog.dismiss()
            }
        }
    }
}

/** Opens the book's detail page through the app's open.page.NOVEL_DETAIL action. */
internal fun openBookDetail(bookId: Int, context: Context) {
    // setPackage keeps the implicit action inside this app, and the id is sent as a string extra
    // under book_id.
    context.startActivity(
        Intent("open.page.NOVEL_DETAIL").setPackage(context.packageName).putExtra("book_id", bookId.toString())
    )
}
