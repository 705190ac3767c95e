/*
 * Serializes a fetched channel list to JSON and caches it with a timestamp under keys built from
 * section and language, then emits the list and completes.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import io.reactivex.Emitter

class ChannelListSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val language: String,
    private val emitter: Emitter<DiscoverChannelListModel>
) : (DiscoverChannelListModel) -> Unit {
    override fun invoke(channelList: DiscoverChannelListModel) {
        with(repository.store.cache) {
            val time = System.currentTimeMillis()
            val data = DiscoverChannelListModelJsonAdapter((delegate as CacheClient).moshi())
                .toJson(channelList)
            // For sect 1 and language en the keys are discover_channel_time_1_en and
            // discover_channel_list_1_en; unlike the other store keys, they contain no user id.
            putLong(time, "discover_channel_time_${sect}_$language")
            putString("discover_channel_list_${sect}_$language", data)
            emitter.onNext(channelList)
            emitter.onComplete()
        }
    }
}
