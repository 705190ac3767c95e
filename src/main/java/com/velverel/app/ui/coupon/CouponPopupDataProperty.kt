/*
 * A property reference to CouponPopupResponse's data, whose get reads that field from a receiver
 * cast to the response.
 */
package com.velverel.app.ui.coupon

import domain.CouponPopupResponse

internal class CouponPopupDataProperty :
    kotlin.jvm.internal.PropertyReference1Impl(CouponPopupResponse::class.java, "data", "getData()Lcom/elritix/domain/model/CouponPopupInfo;", 0) {
    override fun get(receiver: Any?): Any? {
        // Any receiver that is not a CouponPopupResponse, including null, makes this cast throw.
        return (receiver as CouponPopupResponse).data
    }
}
