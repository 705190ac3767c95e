package com.elritix.data

import android.text.format.DateUtils
import com.evbetor.app.ui.bookdetail.ResponseHelper
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.transform.ResponseTransforms

class DiscoverChannelListSource(
    val repository: StoreDataRepository,
    val forceRefresh: Boolean
) : la.g_2<DiscoverChannelListModel> {

    @Suppress("UNCHECKED_CAST")
    override fun b(emitter: la.f<DiscoverChannelListModel>) {
        val sectionId = repository.store.cache.sectionId()
        val language = com.facebook.appevents.l_2.e
        val store = repository.store
        val cache = store.cache
        // The key joins sectionId and language, so each section and language pair keeps its own
        // entry and timestamp.
        val cached = cache.getString("discover_channel_list_" + sectionId + "_" + language)
        // A blank string means nothing is cached. The time of 0 is never today, so the network
        // path always runs.
        val pair: Pair<Long, DiscoverChannelListModel?> = if (cached.isBlank()) {
            Pair(0L, null)
        } else {
            val model = DiscoverChannelListModelJsonAdapter((cache.delegate as CacheClient).moshi()).b(cached)
            Pair(cache.getLong("discover_channel_time_" + sectionId + "_" + language), model)
        }
        val (cacheTime, content) = pair
        // On a forced refresh the cached model is not emitted up front. It is passed to emitResult
        // instead.
        if (content != null && !forceRefresh) {
            emitter.onNext(content)
        }
        // A forced refresh checks against extendedCacheDuration rather than cacheDuration.
        val cacheTimeThreshold = if (forceRefresh) repository.extendedCacheDuration else repository.cacheDuration
        // Cached content stays valid until the threshold passes or the day changes
        if (DateUtils.isToday(cacheTime) && cacheTime + cacheTimeThreshold >= System.currentTimeMillis() && content != null) {
            emitter.onComplete()
        } else {
            val request: la.w_2<DiscoverChannelListModel> =
                store.api.client.apiService.getDiscoverChannelList(sectionId)
            val transformer = ResponseTransforms.transformer
            val transformed = ResponseHelper.resolve(request, request) as la.w_2<DiscoverChannelListModel>
            // The saveChannels step runs before emitResult, so the stored copy is updated before
            // the result is emitted.
            val saveChannels = `StoreDataRepository$getChannelList$1$1`(repository, sectionId, language, emitter)
            val saved = io.reactivex.internal.operators.single.d_2(transformed, StoreConsumerAdapter(12, saveChannels), 1)
            val emitResult = `StoreDataRepository$getChannelList$1$2`(content, forceRefresh, emitter)
            val emitted = io.reactivex.internal.operators.single.d_2(saved, StoreConsumerAdapter(14, emitResult), 0)
            val completable = io.reactivex.internal.operators.completable.d_2(emitted, 2)
            io.reactivex.internal.operators.completable.d_2(completable, 3).g()
        }
    }
}
