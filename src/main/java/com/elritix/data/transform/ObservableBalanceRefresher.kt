package com.elritix.data.transform

import com.elritix.data.DataStore

/**
 * Each call issues a new balance request. It differs from the Flowable variant only in the adapter
 * kinds (2, 3) and the ErrorFallback kind (1).
 */
internal class ObservableBalanceRefresher(private val store: DataStore) : (Any) -> la.z_2 {
    override fun invoke(it: Any): la.z_2 {
        return io.reactivex.internal.operators.single.h_2(
            io.reactivex.internal.operators.single.e_2(
                io.reactivex.internal.operators.single.d_2(
                    store.api.getBalance(),
                    LambdaAdapter(
                        2,
                        ObservableBalanceStorer(
                            store
                        )
                    ),
                    1
                ),
                LambdaAdapter(3, ObservableRefreshErrorFallback(it)),
                2
            ),
            ErrorFallback(it, 1),
            null
        )
    }
}
