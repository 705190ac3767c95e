package com.elritix.data.transform

import com.elritix.data.DataStore

/**
 * Each call runs store.api.getBalance() again, so every upstream value starts its own balance
 * request. The incoming value is passed to both error fallbacks.
 */
internal class FlowableBalanceRefresher(private val store: DataStore) : (Any) -> la.z_2 {
    override fun invoke(it: Any): la.z_2 {
        return io.reactivex.internal.operators.single.h_2(
            io.reactivex.internal.operators.single.e_2(
                io.reactivex.internal.operators.single.d_2(
                    store.api.getBalance(),
                    LambdaAdapter(
                        0,
                        FlowableBalanceStorer(
                            store
                        )
                    ),
                    1
                ),
                LambdaAdapter(
                    1,
                    FlowableRefreshErrorFallback(
                        it
                    )
                ),
                2
            ),
            ErrorFallback(it, 0),
            null
        )
    }
}
