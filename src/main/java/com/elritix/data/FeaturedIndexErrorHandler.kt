package com.elritix.data

import com.elritix.data.network.model.HomeStoreFeaturedModel
import io.reactivex.Emitter

class FeaturedIndexErrorHandler(
    private val recommend: HomeStoreFeaturedModel?,
    private val refresh: Boolean,
    private val emitter: Emitter<HomeStoreFeaturedModel>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Fails only on a forced refresh with nothing cached; otherwise completes without
        // emitting.
        if (recommend == null && refresh) {
            emitter.onError(throwable)
        } else {
            emitter.onComplete()
        }
    }
}
