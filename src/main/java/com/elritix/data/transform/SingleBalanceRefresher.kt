package com.elritix.data.transform

import com.elritix.data.DataStore

/**
 * A new balance request is built on every call. The incoming value goes to
 * SingleRefreshErrorFallback and to ErrorFallback with kind 2.
 */
internal class SingleBalanceRefresher(private val store: DataStore) : (Any) -> la.z_2 {
    override fun invoke(it: Any): la.z_2 {
        return io.reactivex.internal.operators.single.h_2(
            io.reactivex.internal.operators.single.e_2(
                io.reactivex.internal.operators.single.d_2(
                    store.api.getBalance(),
                    LambdaAdapter(
                        4,
                        SingleBalanceStorer(
                            store
                        )
                    ),
                    1
                ),
                LambdaAdapter(
                    5,
                    SingleRefreshErrorFallback(
                        it
                    )
                ),
                2
            ),
            ErrorFallback(it, 2),
            null
        )
    }
}
