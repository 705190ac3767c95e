/*
 * Turns a failed featured index request into the end of its stream, choosing between error and
 * completion by whether a featured model was cached.
 */
package com.elritix.data

import com.elritix.data.network.model.HomeStoreFeaturedModel
import io.reactivex.Emitter

class FeaturedIndexErrorHandler(
    private val recommend: HomeStoreFeaturedModel?,
    private val refresh: Boolean,
    private val emitter: Emitter<HomeStoreFeaturedModel>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Fails whenever nothing is cached; otherwise completes without
        // emitting.
        if (recommend == null) {
            emitter.onError(throwable)
        } else {
            emitter.onComplete()
        }
    }
}
