package com.elritix.data

import com.elritix.data.network.model.DiscoverChannelListModel
import io.reactivex.Emitter

class ChannelListErrorHandler(
    private val channel: DiscoverChannelListModel?,
    private val refresh: Boolean,
    private val emitter: Emitter<DiscoverChannelListModel>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Fails only on a forced refresh with nothing cached; otherwise the error just completes
        // the stream.
        if (channel == null && refresh) {
            emitter.onError(throwable)
        } else {
            emitter.onComplete()
        }
    }
}
