/*
 * Builds, for one Flowable item, a Single that fetches the balance, saves it through
 * FlowableBalanceStorer, then maps the balance with an ErrorFallback made from the item and 0. If
 * the fetch, save or mapping fails, SingleOnErrorReturn asks an ErrorFallback with the same
 * arguments for the value instead of signalling an error.
 */
package com.elritix.data.transform

import com.elritix.data.Store
import io.reactivex.SingleSource
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn

internal class FlowableBalanceRefresher(private val store: Store) : (Any) -> SingleSource<Any> {
    override fun invoke(it: Any): SingleSource<Any> {
        return SingleOnErrorReturn(
            SingleMap(
                SingleDoOnSuccess(
                    store.api.getBalance(),
                    LambdaAdapter(
                        0,
                        FlowableBalanceStorer(
                            store
                        )
                    )
                ),
                LambdaAdapter(
                    1,
                    ErrorFallback(
                        it, 0
                    )
                )
            ),
            ErrorFallback(it, 0),
            null
        )
    }
}
