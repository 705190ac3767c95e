package com.velverel.app.ui.coupon

import domain.CouponPopupInfo

internal class CouponPopupSubscriber(private val model: CouponViewModel) :
    kotlin.jvm.internal.Lambda<Unit>(1), kotlin.jvm.functions.Function1<CouponPopupInfo?, Unit> {
    /**
     * Forwards each popup info, nullable, to couponPopupSubject unchanged.
     */
    override fun invoke(info: CouponPopupInfo?) {
        model.couponPopupSubject.onNext(info)
    }
}
