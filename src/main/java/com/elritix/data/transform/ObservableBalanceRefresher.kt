/*
 * Builds, for one Observable item, a Single that fetches the balance, saves it through
 * ObservableBalanceStorer and maps it with an ErrorFallback made from the item and 1; any failure
 * on that path is replaced by a value from an ErrorFallback with the same arguments.
 */
package com.elritix.data.transform

import com.elritix.data.Store
import io.reactivex.SingleSource
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn

internal class ObservableBalanceRefresher(private val store: Store) : (Any) -> SingleSource<Any> {
    override fun invoke(it: Any): SingleSource<Any> {
        return SingleOnErrorReturn(
            SingleMap(
                SingleDoOnSuccess(
                    store.api.getBalance(),
                    LambdaAdapter(
                        2,
                        ObservableBalanceStorer(
                            store
                        )
                    )
                ),
                LambdaAdapter(3, ErrorFallback(it, 1))
            ),
            ErrorFallback(it, 1),
            null
        )
    }
}
