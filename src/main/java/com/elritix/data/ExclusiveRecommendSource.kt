/*
 * Emits the exclusive recommend list for a channel, cache first and then network. On subscribe it
 * reads the cached JSON and its save time under keys built from language, type, channel and user.
 * It emits the cached list unless a refresh is forced, and completes at once if the cache was
 * saved today and is still within the chosen timeout. Otherwise it requests the network and hands
 * the emitter to ExclusiveRecommendSaver. Failures reach the stream as errors only when nothing
 * was cached or a refresh is forced.
 */
package com.elritix.data

import android.text.format.DateUtils
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class ExclusiveRecommendSource(
        val type: Int?,
        val repository: StoreDataRepository,
        val channelId: String,
        val forceRefresh: Boolean) : FlowableOnSubscribe<List<StoreRecommendModel>> {
    override fun subscribe(emitter: FlowableEmitter<List<StoreRecommendModel>>) {
        val requestedType = type
        with(repository) {
            // A null type falls back to the section read from the cache, and that value is what
            // the cache keys use.
            val recommendType = requestedType ?: store.cache.readSection()
            val userId = store.userId().toString()
            val language = store.cache.getString("system:lang")
            val json = store.cache.getString("$language:exclusive_recommend_${recommendType}_${channelId}_$userId")
            // Blank JSON yields time 0, which DateUtils.isToday rejects, so an empty cache always
            // leads to a network request.
            val (time, data) = if (json.isBlank()) {
                Pair(0L, null)
            } else {
                val moshi = (store.cache.delegate as CacheClient).moshi()
                val list = moshi.adapter<List<StoreRecommendModel>>(
                        Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                        .fromJson(json)
                Pair(store.cache.getLong("$language:exclusive_recommend_time${recommendType}_${channelId}_$userId"), list)
            }
            if (!data.isNullOrEmpty() && !forceRefresh) {
                emitter.onNext(data)
            }
            // For example, with a list saved today at 10:00 and a 5 minute timeout, a subscribe at
            // 10:04 completes from cache and one at 10:06 goes to the network.
            val timeout = if (forceRefresh) cacheTimeoutMillis else minIntervalMillis
            if (DateUtils.isToday(time) && time + timeout >= System.currentTimeMillis() && !data.isNullOrEmpty()) {
                emitter.onComplete()
            } else {
                // The inner subscription is fire-and-forget: doOnError already routes failures to
                // the emitter, and onErrorComplete then swallows them, so the bare subscribe() has
                // no unhandled error.
                store.api.client.apiService.requestExclusiveRecommend(channelId, requestedType ?: store.cache.readSection())
                        .compose(ErrorResolverTransformer())
                        // The saver caches the recommends, then emits them and completes.
                        .doOnSuccess(ExclusiveRecommendSaver(repository, recommendType, channelId, emitter))
                        .doOnError {
                            // 已有缓存且非强制刷新时忽略错误
                            if (data.isNullOrEmpty() || forceRefresh) {
                                emitter.onError(it)
                            } else {
                                // With a cached list already emitted, completing leaves
                                // subscribers with that list instead of an error.
                                emitter.onComplete()
                            }
                        }
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribe()
            }
        }
    }
}
