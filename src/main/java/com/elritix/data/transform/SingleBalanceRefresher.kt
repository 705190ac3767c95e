/*
 * Builds, for the value of an upstream Single, a Single that fetches the balance, saves it through
 * SingleBalanceStorer and maps it with an ErrorFallback made from the value and 0. A failure
 * anywhere on that path is replaced by a value from an ErrorFallback made with 2, not 0.
 */
package com.elritix.data.transform

import com.elritix.data.Store
import io.reactivex.SingleSource
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn

internal class SingleBalanceRefresher(private val store: Store) : (Any) -> SingleSource<Any> {
    override fun invoke(it: Any): SingleSource<Any> {
        return SingleOnErrorReturn(
            SingleMap(
                SingleDoOnSuccess(
                    store.api.getBalance(),
                    LambdaAdapter(
                        4,
                        SingleBalanceStorer(
                            store
                        )
                    )
                ),
                LambdaAdapter(
                    5,
                    ErrorFallback(
                        it, 0
                    )
                )
            ),
            ErrorFallback(it, 2),
            null
        )
    }
}
