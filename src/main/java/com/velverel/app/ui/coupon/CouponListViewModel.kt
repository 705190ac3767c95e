/*
 * Fetches one coupon list through an Rx Single chain built in requestList, and type decides
 * whether it is the valid or the lost list.
 */
package com.velverel.app.ui.coupon

import androidx.work.impl.s_2
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import com.elritix.data.BenefitsRepository
import reactive.RequestSingle

class CouponListViewModel(val benefitsRepository: BenefitsRepository, val type: Int) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    val listSubject = s_2.m("create(...)")
    val refreshSubject = s_2.m("create(...)")

    /**
     * The request comes from a factory. It then passes a kind-4 CouponCallback mapper, a
     * ShelfCallbacks(2) stage and a kind-5 CouponCallback that holds this view model.
     */
    fun requestList(single: () -> RequestSingle) {
        val request = single.invoke()
        val mapper = CouponCallback(4, `CouponViewModel$requestList$disposable$1`.INSTANCE)
        val mapped = io.reactivex.internal.operators.single.e_2(request, mapper, 2)
        val fallback = ShelfCallbacks(2)
        val withFallback = io.reactivex.internal.operators.single.h_2(mapped, fallback, null)
        val onResult = CouponCallback(5, `CouponViewModel$requestList$disposable$3`(this))
        a(io.reactivex.internal.operators.single.d_2(withFallback, onResult, 1).f())
    }

    fun loadList() {
        // Only type 1 picks the valid list, so 0 and any other value load the lost list.
        if (type == 1) {
            requestList(`CouponViewModel$requestValidList$1`(this))
        } else {
            requestList(`CouponViewModel$requestLoseList$1`(this, 0))
        }
    }
}
