/*
 * Serves the discover channel list for the current section as a Flowable. A locally cached copy is
 * emitted first, and the list is refreshed from the network when that copy is missing, stale or
 * from an earlier day. The cache holds the JSON and its save time under two keys built from the
 * section id and language. The network chain is subscribed inside subscribe() and hands the
 * emitter to ChannelListSaver on success and to ChannelListErrorHandler on failure.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.FlowableOnSubscribe
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import android.text.format.DateUtils
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter

class DiscoverChannelListSource(
    val repository: StoreDataRepository,
    val forceRefresh: Boolean
) : FlowableOnSubscribe<DiscoverChannelListModel> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: FlowableEmitter<DiscoverChannelListModel>) {
        val sectionId = repository.store.cache.readSection()
        val language = com.facebook.appevents.l_2.e
        val store = repository.store
        val cache = store.cache
        val cached = cache.getString("discover_channel_list_" + sectionId + "_" + language)
        // A blank string means no cache: time 0 and no content, and since isToday(0) is false the
        // network branch always runs then.
        val pair: Pair<Long, DiscoverChannelListModel?> = if (cached.isBlank()) {
            Pair(0L, null)
        } else {
            // If the JSON parses to null, content is null, which forces a fetch whatever the
            // stored time.
            val model = DiscoverChannelListModelJsonAdapter((cache.delegate as CacheClient).moshi()).fromJson(cached)
            Pair(cache.getLong("discover_channel_time_" + sectionId + "_" + language), model)
        }
        val (cacheTime, content) = pair
        // A forced refresh skips the cached emission, so subscribers get no stale item first.
        if (content != null && !forceRefresh) {
            emitter.onNext(content)
        }
        // A forced refresh checks against cacheTimeoutMillis rather than minIntervalMillis.
        val cacheTimeThreshold = if (forceRefresh) repository.cacheTimeoutMillis else repository.minIntervalMillis
        // Cached content stays valid until the threshold passes or the day changes
        if (DateUtils.isToday(cacheTime) && cacheTime + cacheTimeThreshold >= System.currentTimeMillis() && content != null) {
            // Example: with a 600,000 ms threshold, content saved at 09:00 today completes here
            // until 09:10; after that a fetch starts.
            emitter.onComplete()
        } else {
            val request: Single<DiscoverChannelListModel> =
                store.api.client.apiService.getDiscoverChannelList(sectionId)
            val transformer = ErrorResolverTransformer<Any>()
            val transformed = request.compose(transformer) as Single<DiscoverChannelListModel>
            val saveChannels = ChannelListSaver(repository, sectionId, language, emitter)
            val saved = SingleDoOnSuccess(transformed, RxConsumerAdapter(12, saveChannels))
            val emitResult = ChannelListErrorHandler(content, forceRefresh, emitter)
            val emitted = SingleDoOnError(saved, RxConsumerAdapter(14, emitResult))
            val completable = CompletableFromSingle(emitted)
            // Errors are swallowed once ChannelListErrorHandler has seen them, and subscribe()
            // starts the request right away.
            CompletableOnErrorComplete(completable, Functions.alwaysTrue()).subscribe()
        }
    }
}
