/*
 * Turns a subscription lookup result into UI. On success it logs two analytics events and opens a
 * subscribe dialog built from the price info. On error it shows the failure layout when no chapter
 * is being read, plus an error toast.
 */
package group.deny.app.reader

import android.os.Bundle
import com.evbetor.app.util.ToastUtil
import androidx.work.impl.model.SubscribeDialogCallback
import group.deny.app.reader.dialog.SubscribeDialog
import io.reactivex.disposables.CompositeDisposable
import util.StatusBarUtils
import net.lorrefen.sxyd.app.R
import app.analytics.AnalyticsHelper
import z9.SubscriptionError
import z9.SubscriptionEvent
import z9.SubscriptionSuccess

class SubscriptionInfoHandler(private val activity: ReaderActivity) : (SubscriptionEvent) -> Unit {

    override fun invoke(event: SubscriptionEvent) {
        when (event) {
            is SubscriptionSuccess -> {
                with(event.priceInfo) {
                    AnalyticsHelper.mFbLogger.logEvent("fb_mobile_tutorial_completion")
                    AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent("tutorial_complete", Bundle(0))
                    // Batch mode is on only when loadMode isn't -1 and priceType isn't 4; e.g.
                    // loadMode 0 with priceType 4 gives false.
                    val autoBatch = activity.loadMode != -1 && priceType != 4
                    val vip = activity.currentChapter.book.vip == 1
                    val bookId = activity.bookId
                    SubscribeDialog(activity, R.style.BottomSheet).apply {
                        // Each dialog gets its own disposables, and its coin price and surplus
                        // start at -1.
                        disposables = CompositeDisposable()
                        coinPrice = -1
                        totalSurplus = -1
                        this.bookId = bookId
                        // The chapter id comes from the price info, not from the activity.
                        this.chapterId = this@with.chapterId
                        batchMode = autoBatch
                        vipMember = vip
                        pendingInfo = this@with
                        workInfo = SubscribeDialogCallback(activity, this@with, this@apply)
                        setOnCancelListener(ReaderCancelListener(activity))
                    }.show()
                }
            }
            is SubscriptionError -> {
                with(activity) {
                    if (!isReading) statusLayout.setStatus(2)
                    setLoadingVisible(false)
                    // This is the same fallback as PageStateHandler's default failure branch,
                    // except that the status is set before the loader is hidden.
                    ToastUtil.show(this, StatusBarUtils.getErrorMessage(this, event.code, event.message))
                }
            }
        }
    }

}
