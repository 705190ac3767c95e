package com.elritix.data

import com.elritix.data.network.model.DiscoverChannelListModel
import io.reactivex.Emitter

class ChannelListErrorHandler(
    private val channel: DiscoverChannelListModel?,
    private val refresh: Boolean,
    private val emitter: Emitter<DiscoverChannelListModel>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Fails whenever nothing is cached; otherwise the error just completes
        // the stream.
        if (channel == null) {
            emitter.onError(throwable)
        } else {
            emitter.onComplete()
        }
    }
}
