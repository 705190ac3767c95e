package com.elritix.data

import android.text.format.DateUtils
import com.evbetor.app.ui.bookdetail.ResponseHelper
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.HomeStoreFeaturedModel
import com.elritix.data.network.model.HomeStoreFeaturedModelJsonAdapter
import com.elritix.data.transform.ResponseTransforms

class StoreFeaturedIndexSource(
    val repository: StoreDataRepository,
    val type: Int,
    val useLongCache: Boolean
) : la.g_2<HomeStoreFeaturedModel> {

    @Suppress("UNCHECKED_CAST")
    override fun b(emitter: la.f<HomeStoreFeaturedModel>) {
        val store = repository.store
        val cache = store.cache
        val userId = store.userId().toString()
        // The key includes type and userId, so a different user never reads another user's entry.
        val cached = cache.getString("store_featured_index_new_type" + type + "_" + userId)
        val pair: Pair<Long, HomeStoreFeaturedModel?> = if (cached.isBlank()) {
            Pair(0L, null)
        } else {
            val model = HomeStoreFeaturedModelJsonAdapter((cache.delegate as CacheClient).moshi()).b(cached)
            Pair(cache.getLong("store_featured_index_new_type_time" + type + "_" + userId), model)
        }
        val (cacheTime, content) = pair
        // Unlike the discover list, the cached content is always emitted first, whatever
        // useLongCache is.
        if (content != null) {
            emitter.onNext(content)
        }
        // The useLongCache flag checks against extendedCacheDuration rather than cacheDuration.
        val cacheTimeThreshold = if (useLongCache) repository.extendedCacheDuration else repository.cacheDuration
        // Cached content stays valid until the threshold passes or the day changes
        if (DateUtils.isToday(cacheTime) && cacheTime + cacheTimeThreshold >= System.currentTimeMillis() && content != null) {
            emitter.onComplete()
        } else {
            val request: la.w_2<HomeStoreFeaturedModel> =
                repository.store.api.client.apiService.getStoreFeaturedIndex(type, 0, 10)
            val transformer = ResponseTransforms.transformer
            val transformed = ResponseHelper.resolve(request, request) as la.w_2<HomeStoreFeaturedModel>
            // The saveFeatured step stores the response before emitResult sees it, so the cache is
            // already updated when the result is emitted.
            val saveFeatured = `StoreDataRepository$getFeaturedIndex$1$1`(repository, type, emitter)
            val saved = io.reactivex.internal.operators.single.d_2(transformed, StoreConsumerAdapter(16, saveFeatured), 1)
            val emitResult = `StoreDataRepository$getFeaturedIndex$1$2`(content, useLongCache, emitter)
            val emitted = io.reactivex.internal.operators.single.d_2(saved, StoreConsumerAdapter(17, emitResult), 0)
            val completable = io.reactivex.internal.operators.completable.d_2(emitted, 2)
            io.reactivex.internal.operators.completable.d_2(completable, 3).g()
        }
    }
}
