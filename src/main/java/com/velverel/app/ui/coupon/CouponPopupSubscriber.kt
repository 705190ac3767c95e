package com.velverel.app.ui.coupon

import domain.CouponPopupInfo

internal class CouponPopupSubscriber(private val model: CouponViewModel) :
    kotlin.jvm.internal.Lambda<Unit>(1), kotlin.jvm.functions.Function1<CouponPopupInfo?, Unit> {
    /**
     * Forwards each popup info to couponPopupSubject unchanged; a response without one shows no
     * popup.
     */
    override fun invoke(info: CouponPopupInfo?) {
        // The processor refuses nulls.
        if (info == null) return
        model.couponPopupSubject.onNext(info)
    }
}
