/*
 * Handles the three buttons of the batch-subscribe dialog, chosen by the clickType given at
 * construction: 0 closes, 1 recharges or subscribes, and any other value opens the VIP page. It
 * reads and writes state held on BatchSubscribeFragment, such as readerLink, needsPayment, the
 * adapter's selected item and loadingDialog, and starts the subscription through the fragment's
 * view model. Each branch reports the click to SensorsDataAutoTrackHelper after doing its work.
 */
package com.evbetor.app.ui.subscribe

import android.view.View
import androidx.credentials.y_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.vip.LoadingDialog
import group.deny.app.reader.ReaderActivity
import payment.PaymentIntentFactory

class SubscribeClickListener(private val fragment: BatchSubscribeFragment, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            // close the dialog and leave the reader unless it is still reading
            0 -> {
                fragment.readerLink?.let {
                    val readerAct = it.c as ReaderActivity
                    if (!readerAct.isReading) {
                        readerAct.finish()
                    }
                }
                // The dialog is dismissed whether or not readerLink is set or the reader was
                // finished.
                fragment.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // recharge first when needed, otherwise subscribe the selected count
            1 -> {
                if (fragment.needsPayment) {
                    val context = fragment.requireContext()
                    // The payment screen gets the book id as text and true, and its result comes
                    // back to the fragment under request code 100.
                    fragment.startActivityForResult(
                        PaymentIntentFactory.createIntent(context, fragment.bookId.toString(), true),
                        100
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    val adapter = fragment.adapter
                    // The cast allows null, so when no item is at the selected position the branch
                    // only tracks the click.
                    val item = adapter.getItem(adapter.selectedPosition) as LocalBatchSubscribeItem?
                    item?.let {
                        // The old loading dialog is dismissed before it is replaced, so repeated
                        // taps do not leave an earlier one showing, and the new one cannot be
                        // cancelled by touching outside it.
                        fragment.loadingDialog?.dismiss()
                        fragment.loadingDialog = LoadingDialog(fragment.requireContext()).apply {
                            setCanceledOnTouchOutside(false)
                        }
                        fragment.loadingDialog?.show()

                        // -1 stands for all remaining chapters
                        if (it.count == -1) {
                            // For example, with 12 locked ids a -1 item becomes
                            // subscribeChapters(12, 2), while an item of 5 becomes
                            // subscribeChapters(5, 1).
                            fragment.viewModel.subscribeChapters(fragment.viewModel.getChapterCount(), 2)
                        } else {
                            fragment.viewModel.subscribeChapters(it.count, 1)
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
            // open the VIP page
            else -> {
                val context = fragment.requireContext()
                // The VIP page's result comes back under request code 120.
                fragment.startActivityForResult(y_2.b(context), 120)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
