package com.evbetor.app.ui.bookdetail

import com.appsflyer.AppsFlyerLib
import rx.AppSchedulers
import app.analytics.AnalyticsHelper

private class BookDetailActivityEnsureSubscribesAdd2(private val activity: BookDetailActivity) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val viewModel = activity.shelfViewManager()
        // The add request runs on the background scheduler, so the tracking below fires without
        // waiting for it to finish.
        viewModel.a(
            io.reactivex.internal.operators.completable.d_2(BookDetailAction(viewModel, 0), 1)
                .i(AppSchedulers.background)
                .g()
        )
        val bookId = activity.bookId.toString()
        // The same book id string goes to the book tracker, then to both wishlist events.
        AnalyticsHelper.trackBook(bookId)
        AnalyticsHelper.mAnalytics.firebaseAnalytics.a(null, "add_to_wishlist")
        AppsFlyerLib.getInstance().logEvent(AnalyticsHelper.mContext, "af_add_to_wishlist", null)
    }

}
