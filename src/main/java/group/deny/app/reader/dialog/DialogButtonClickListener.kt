/*
 * Handles clicks on a subscribe dialog's buttons, with action choosing the button. Action 0 sends
 * VIP members to an activation screen. Other users go to payment when their balance is below the
 * chapter's coin price, or otherwise pay for the chapter directly. Action 1 opens batch
 * subscribing, and any other action takes the action-0 path without the VIP check. Every path
 * records the click for analytics.
 */
package group.deny.app.reader.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.reader.ReaderActivity
import app.model.ChapterPriceInfo
import payment.PaymentIntentFactory

class DialogButtonClickListener(
    @JvmField val dialog: SubscribeDialog, @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = this.dialog
        when (action) {
            0 -> {
                if (dialog.vipMember) {
                    launchActivation(dialog)
                } else if (dialog.totalSurplus < dialog.coinPrice) {
                    launchPayment(dialog)
                } else {
                    payForChapter(dialog)
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val info = dialog.workInfo
                if (info != null) {
                    showBatchSubscribe(info.a, info.b)
                }
                // The dialog closes even when workInfo is null and no batch screen opens.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                if (dialog.totalSurplus < dialog.coinPrice) {
                    launchPayment(dialog)
                } else {
                    payForChapter(dialog)
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    private fun launchActivation(dialog: SubscribeDialog) {
        // This requires workInfo to be non-null, with fields holding a ReaderActivity, a
        // ChapterPriceInfo and the dialog; otherwise it throws.
        val info = dialog.workInfo!!
        val chapterId = (info.b as ChapterPriceInfo).chapterId
        val activity = info.a as ReaderActivity
        // The chapter id is kept on the reader before the activation screen starts for a result
        // with request code 110.
        activity.pendingChapterId = chapterId
        activity.startActivityForResult(androidx.credentials.y_2.b(activity), 110)
        (info.c as SubscribeDialog).dismiss()
    }

    private fun launchPayment(dialog: SubscribeDialog) {
        val context = dialog.context
        // The chapter id is passed to the payment intent as a string.
        val value = "" + dialog.chapterId
        dialog.context.startActivity(
            PaymentIntentFactory.createIntent(
                context,
                value,
                true
            )
        )
    }

    private fun payForChapter(dialog: SubscribeDialog) {
        var info = dialog.workInfo
        if (info != null) {
            val selected = dialog.checkBox.isChecked
            // When workInfo is null, nothing is paid, yet the caller still dismisses the dialog.
            info.s(dialog.singleMode, selected)
        }
    }

    private fun showBatchSubscribe(obj: Any?, obj2: Any?) {
        var activity = obj as ReaderActivity
        // A bookType of 1 is passed as the last flag of the batch call.
        var isBookTypeOne = activity.mBook.book.bookType == 1
        activity.showBatchSubscribe((obj2 as ChapterPriceInfo).chapterId,
            true, isBookTypeOne)
        activity.setLoadingVisible(false)
    }
}
