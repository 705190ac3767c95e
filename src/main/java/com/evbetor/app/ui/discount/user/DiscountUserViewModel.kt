package com.evbetor.app.ui.discount.user

import android.support.v4.media.session.b_2
import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserRepository
import io.reactivex.internal.functions.c_2
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.observable.q_2
import model.DiscountInfo

class DiscountUserViewModel(val repo: UserRepository) : a_2(2) {
    /**
     * This fixed channel is sent with every discount detail request below.
     */
    val channel = "googleplay"
    val dataSubject = s_2.m("create(...)")
    val reloadSubject = s_2.n("create(...)")
    val userInfoSubject = s_2.m("create(...)")
    val reductionSubject = s_2.m("create(...)")

    init {
        // Every user update is pushed into userInfoSubject for as long as this subscription lives.
        a(p_2(repo.rxUser(), DiscountUserDispatcher(9) { userInfoSubject.onNext(it) }, c_2.d).d())

        // Each reload request fetches the discount info again, mapping failures to an error state.
        a(io.reactivex.internal.operators.observable.k_2(
            q_2(reloadSubject, DiscountUserDispatcher(11) {
                // The value emitted by reloadSubject is ignored, so any emission starts a fresh
                // detail request.
                io.reactivex.internal.operators.single.h_2(
                    io.reactivex.internal.operators.single.e_2(
                        repo.getUserDiscountDetailInfo(channel),
                        DiscountUserDispatcher(0) { DiscountUserSuccess(it as DiscountInfo) },
                        2
                    ),
                    { error: Throwable -> DiscountUserError(b_2.q(error).code, b_2.q(error).desc) },
                    null
                )
            }, 1).d(UserDiscountResultState.Empty),
            DiscountUserDispatcher(12) { dataSubject.onNext(it) },
            c_2.d
        ).e())
        // The reduction is fetched only once, at construction. Reload requests never fetch it
        // again.
        a(io.reactivex.internal.operators.single.d_2(repo.getUserDiscountReduction(), DiscountUserDispatcher(10) { reductionSubject.onNext(it) }, 1).f())
    }

}
