/*
 * Handles the add-to-wishlist action by starting a ShelfAction for the view model on the IO
 * scheduler and giving the resulting subscription to the view model's a. It then logs the add
 * under the book id to three analytics channels.
 */
package com.evbetor.app.ui.bookdetail

import com.appsflyer.AppsFlyerLib
import app.analytics.AnalyticsHelper as EventTracker
import io.reactivex.schedulers.Schedulers

internal class BookDetailActivityEnsureSubscribesAdd2(private val activity: BookDetailActivity) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val viewModel = activity.viewModel
        // subscribe() starts the work at once, so the events below are logged without waiting for
        // it to finish.
        viewModel.a(
            io.reactivex.Completable.fromAction(ShelfAction(viewModel, 0))
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
        val bookId = activity.bookId.toString()
        EventTracker.logAddToWishlist(bookId)
        EventTracker.mAnalytics.firebaseAnalytics.logEvent("add_to_wishlist", null)
        AppsFlyerLib.getInstance().logEvent(EventTracker.mContext, "af_add_to_wishlist", null)
    }

}
