/*
 * Turns a failed banner request into the end of the stream, based on the cached list and the
 * refresh flag.
 */
package com.elritix.data

import com.elritix.data.network.model.BannerModel
import io.reactivex.Emitter

class BannerErrorHandler(
    private val banner: List<BannerModel>?,
    private val refresh: Boolean,
    private val emitter: Emitter<List<BannerModel>>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (banner.isNullOrEmpty() && refresh) {
            emitter.onError(throwable)
        } else {
            // Otherwise an empty list is emitted rather than the cached one, and then the stream
            // completes.
            emitter.onNext(emptyList())
            emitter.onComplete()
        }
    }
}
