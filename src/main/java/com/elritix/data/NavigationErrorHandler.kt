/*
 * Ends a failed navigation request: it fails only for a refresh with no cached navigation, and
 * otherwise emits an empty list and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreNavigationModel
import io.reactivex.Emitter

class NavigationErrorHandler(
    private val navigation: List<StoreNavigationModel>?,
    private val refresh: Boolean,
    private val emitter: Emitter<List<StoreNavigationModel>>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (navigation.isNullOrEmpty() && refresh) {
            emitter.onError(throwable)
        } else {
            emitter.onNext(emptyList())
            emitter.onComplete()
        }
    }
}
