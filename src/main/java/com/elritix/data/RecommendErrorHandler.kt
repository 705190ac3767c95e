/*
 * Ends a failed recommendation request: an error is raised only when refresh is set and the cached
 * list is null or empty; otherwise the stream completes silently.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.Emitter

class RecommendErrorHandler(
    private val recommend: List<StoreRecommendModel>?,
    private val refresh: Boolean,
    private val emitter: Emitter<List<StoreRecommendModel>>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (recommend.isNullOrEmpty() && refresh) {
            emitter.onError(throwable)
        } else {
            emitter.onComplete()
        }
    }
}
