package com.elritix.data.transform

import com.elritix.data.DataStore
import io.reactivex.internal.operators.flowable.y0_2
import io.reactivex.internal.operators.flowable.z_2
import la.w_2

class BalanceRefreshTransformer(val store: DataStore) {

    /**
     * Each upstream item goes through FlowableBalanceRefresher, which starts a separate balance
     * request.
     */
    fun refreshFlowable(upstream: y0_2): z_2 {
        io.reactivex.internal.functions.c_2.c(Int.MAX_VALUE, "maxConcurrency")
        return z_2(upstream, LambdaAdapter(6, FlowableBalanceRefresher(store)), 1)
    }

    /**
     * store.api.getBalance() runs once, when this method is called, not once per upstream event.
     */
    fun refreshCompletable(upstream: la.a_2): la.c_2 {
        return io.reactivex.internal.operators.completable.a_2(
            upstream,
            io.reactivex.internal.operators.completable.d_2(
                io.reactivex.internal.operators.completable.d_2(
                    io.reactivex.internal.operators.single.d_2(
                        store.api.getBalance(),
                        LambdaAdapter(8, CompletableBalanceStorer(store)),
                        1
                    ),
                    2
                ),
                3
            ),
            0
        )
    }

    /**
     * Each upstream value goes through SingleBalanceRefresher, which starts its own balance
     * request.
     */
    fun refreshSingle(upstream: w_2): la.z_2 {
        return io.reactivex.internal.operators.single.e_2(upstream, LambdaAdapter(7, SingleBalanceRefresher(store)), 0)
    }
}
