package com.evbetor.app.ui.bookdetail

import navigation.CouponNavigator

private class BookDetailActivityEnsureSubscribesDownload1(private val `this`: BookDetailActivity) : Function1<Unit, Boolean> {

    override fun invoke(p1: Unit): Boolean {
        // Returns p; when it is false the coupon dialog is shown first.
        if (!`this`.shelfViewManager().p) {
            CouponNavigator.show(`this`.supportFragmentManager, null)
        }
        return `this`.shelfViewManager().p
    }
}
