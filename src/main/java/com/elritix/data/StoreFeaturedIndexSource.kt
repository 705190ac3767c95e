/*
 * Serves the store featured index for one type and the current user as a Flowable. Any cached copy
 * is emitted first, then the index is fetched again unless that copy was saved today and is still
 * within its threshold. Unlike the discover list, the cached item is emitted whatever the flag
 * says; useLongCache only picks the threshold. On a fetch, FeaturedIndexSaver gets the emitter for
 * the success path, and FeaturedIndexErrorHandler gets the old content and the emitter for
 * failures.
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
import com.elritix.data.network.model.HomeStoreFeaturedModel
import com.elritix.data.network.model.HomeStoreFeaturedModelJsonAdapter

class StoreFeaturedIndexSource(
    val repository: StoreDataRepository,
    val type: Int,
    val useLongCache: Boolean
) : FlowableOnSubscribe<HomeStoreFeaturedModel> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: FlowableEmitter<HomeStoreFeaturedModel>) {
        val store = repository.store
        val cache = store.cache
        val userId = store.userId().toString()
        // Keys combine type and user id: type 2 and user 15 read
        // store_featured_index_new_type2_15, with its time under
        // store_featured_index_new_type_time2_15.
        val cached = cache.getString("store_featured_index_new_type" + type + "_" + userId)
        val pair: Pair<Long, HomeStoreFeaturedModel?> = if (cached.isBlank()) {
            Pair(0L, null)
        } else {
            // A null parse result leaves content null, which forces a fetch; malformed JSON throws
            // out of subscribe().
            val model = HomeStoreFeaturedModelJsonAdapter((cache.delegate as CacheClient).moshi()).fromJson(cached)
            Pair(cache.getLong("store_featured_index_new_type_time" + type + "_" + userId), model)
        }
        val (cacheTime, content) = pair
        if (content != null) {
            emitter.onNext(content)
        }
        // The useLongCache flag checks against cacheTimeoutMillis rather than minIntervalMillis.
        val cacheTimeThreshold = if (useLongCache) repository.cacheTimeoutMillis else repository.minIntervalMillis
        // Cached content stays valid until the threshold passes or the day changes
        if (DateUtils.isToday(cacheTime) && cacheTime + cacheTimeThreshold >= System.currentTimeMillis() && content != null) {
            // A missing cache gives time 0, which is never today, so it always falls through to
            // the fetch.
            emitter.onComplete()
        } else {
            val request: Single<HomeStoreFeaturedModel> =
                repository.store.api.client.apiService.getStoreFeaturedIndex(type, 0, 10)
            val transformer = ErrorResolverTransformer<Any>()
            val transformed = request.compose(transformer) as Single<HomeStoreFeaturedModel>
            val saveFeatured = FeaturedIndexSaver(repository, type, emitter)
            val saved = SingleDoOnSuccess(transformed, RxConsumerAdapter(16, saveFeatured))
            val emitResult = FeaturedIndexErrorHandler(content, useLongCache, emitter)
            val emitted = SingleDoOnError(saved, RxConsumerAdapter(17, emitResult))
            val completable = CompletableFromSingle(emitted)
            // Errors are swallowed once FeaturedIndexErrorHandler has seen them, and the request
            // starts as soon as this subscribe() runs.
            CompletableOnErrorComplete(completable, Functions.alwaysTrue()).subscribe()
        }
    }
}
