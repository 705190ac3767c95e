/*
 * Ends a failed exclusive recommendation request and fails only for a refresh that has no cached
 * data.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.Emitter

class ExclusiveRecommendErrorHandler(
    private val recommend: List<StoreRecommendModel>?,
    private val refresh: Boolean,
    private val emitter: Emitter<List<StoreRecommendModel>>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (recommend.isNullOrEmpty() && refresh) {
            emitter.onError(throwable)
        } else {
            // Unlike the other error handlers, this one re-emits the cached list when it exists; a
            // null list skips onNext and simply completes.
            recommend?.let { emitter.onNext(it) }
            emitter.onComplete()
        }
    }
}
