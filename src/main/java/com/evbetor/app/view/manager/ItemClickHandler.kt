package com.evbetor.app.view.manager

import android.view.View
import app.dialog.BookDialog
import app.dialog.BookDialogAdapter
import app.model.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velverel.app.ui.vip.RechargeItemAdapter
import com.velverel.app.ui.vip.RechargeSuccessDialog
import com.velverel.app.ui.welfare.SignSuccessDialog
import group.deny.app.analytics.SensorsAnalytics

/**
 * kind decides the casts: 0, 1, 2, or any other value for BookDialog. A mismatched owner or
 * adapter throws ClassCastException on click.
 */
class ItemClickHandler(
    val owner: Any,
    val adapter: BaseQuickAdapter<*, *>,
    val kind: Int,
) : OnItemClickListener() {

    /**
     * Fixes kind at 2 for the sign-in dialog.
     */
    constructor(adapter: SignSuccessDialog.RecommendAdapter, owner: SignSuccessDialog) : this(owner, adapter, 2)

    /**
     * adapter1 is ignored; item ids come from the adapter given at construction.
     */
    override fun onSimpleItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val adapter = this.adapter
        val owner = this.owner
        when (kind) {
            0 -> {
                val dialog = owner as RecommendActionDialog
                val bookId = (adapter as MultiTypeDialogAdapter).getItemId(position).toInt()
                androidx.databinding.g_2.j(bookId, dialog.activity)
            }
            1 -> {
                val dialog = owner as RechargeSuccessDialog
                val bookId = (adapter as RechargeItemAdapter).getItemId(position).toInt()
                androidx.databinding.g_2.j(bookId, dialog.context)
                dialog.dismiss()
            }
            2 -> {
                val dialog = owner as SignSuccessDialog
                val recommendAdapter = adapter as SignSuccessDialog.RecommendAdapter
                val bookId2 = recommendAdapter.getItemId(position).toString()
                // A null item or null analyticsLabel is sent as an empty string.
                SensorsAnalytics.trackItemClick(
                    position,
                    position,
                    null,
                    "checkin_popup ",
                    null,
                    bookId2,
                    (recommendAdapter.getItem(position) as Book?)?.analyticsLabel ?: "",
                    null,
                    896,
                )
                // requireContext throws if the dialog is not attached.
                val context = dialog.requireContext()
                val bookId = recommendAdapter.getItemId(position).toInt()
                androidx.databinding.g_2.j(bookId, context)
            }
            else -> {
                val dialog = owner as BookDialog
                val bookId = (adapter as BookDialogAdapter).getItemId(position).toInt()
                androidx.databinding.g_2.j(bookId, dialog.context)
                dialog.dismiss()
            }
        }
    }
}
