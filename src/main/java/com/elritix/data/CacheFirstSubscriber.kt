/*
 * Implements a cache-then-network subscription: it reads a JSON entry and its save time from the
 * store cache, emits the cached value when it has content, then completes if the entry is fresh or
 * else requests the API. Kind 0 expects first to be the repository and second a mark string; any
 * other kind expects first to be a banner type and second the repository. On success a saver
 * writes the cache and finishes the emitter; on failure the emitter errors only when nothing was
 * cached or a refresh was forced.
 */
package com.elritix.data

import io.reactivex.Emitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.FlowableEmitter
import android.text.format.DateUtils
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BannerModel
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsModelJsonAdapter
import com.elritix.data.transform.ErrorResolverTransformer

/**
 * Emits the cached value first and refreshes it from the network when the cache is stale.
 * Kind 0 loads payment channels, any other kind loads store banners.
 */
@Suppress("UNCHECKED_CAST")
class CacheFirstSubscriber(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
    private val forceRefresh: Boolean
) : FlowableOnSubscribe<Any> {

    override fun subscribe(emitter: FlowableEmitter<Any>) {
        when (kind) {
            0 -> {
                val repository = first as PurchaseDataRepository
                val mark = second as String
                val store = repository.store
                val cache = store.cache
                val userId = store.userId().toString()
                val data = cache.getString("payment_channel_${userId}_$mark")
                // A blank entry gives time 0 and a null model, which always forces a fetch because
                // isToday(0) is false.
                val (time, model) = if (data.isBlank()) {
                    0L to null
                } else {
                    val savedTime = cache.getLong("payment_channel_time_${userId}_$mark")
                    val parsed = PaymentChannelsModelJsonAdapter((cache.delegate as CacheClient).moshi())
                        .fromJson(data)
                    // A non-blank entry that parses to null still yields a default model, so model
                    // is non-null here.
                    savedTime to (parsed ?: PaymentChannelsModel())
                }

                if (model != null && !model.data.isNullOrEmpty()) {
                    emitter.onNext(model)
                }

                // Fresh means saved today and within cacheDurationMillis: saved at 10:00 with a
                // one-hour duration, a call at 10:30 completes without a request, while 11:30
                // fetches.
                if (DateUtils.isToday(time) && time + repository.cacheDurationMillis >= System.currentTimeMillis() &&
                    model != null && !forceRefresh
                ) {
                    emitter.onComplete()
                } else {
                    // onErrorComplete turns the error already handled in doOnError into
                    // completion, so the bare subscribe() has no unhandled error.
                    store.api.client.apiService.getPaymentChannels()
                        .compose(ErrorResolverTransformer())
                        .doOnSuccess { channels ->
                            // The saver writes both cache keys, then emits and completes.
                            PurchaseDataRepositoryGetPaymentChannels11(repository, mark, emitter as FlowableEmitter<PaymentChannelsModel>)(channels)
                        }
                        .doOnError {
                            // Without a cached model, or on a forced refresh, the failure reaches
                            // downstream; otherwise the cached value already sent stands.
                            if (model == null || forceRefresh) {
                                emitter.onError(it)
                            } else {
                                emitter.onComplete()
                            }
                        }
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribe()
                }
            }
            else -> {
                val repository = second as StoreDataRepository
                val bannerType = first as Int
                val store = repository.store
                val cache = store.cache
                val userId = store.userId().toString()
                // Type 3 and user 42 give the keys store_banner3_42 and store_banner_time3_42.
                val data = cache.getString("store_banner${bannerType}_$userId")
                val (time, banners) = if (data.isBlank()) {
                    0L to null
                } else {
                    val moshi = (cache.delegate as CacheClient).moshi()
                    val listType = Types.newParameterizedType(List::class.java, BannerModel::class.java)
                    // fromJson may return null, which leaves banners null and forces a fetch.
                    val list = moshi.adapter<List<BannerModel>>(listType).fromJson(data)
                    cache.getLong("store_banner_time${bannerType}_$userId") to list
                }

                if (!banners.isNullOrEmpty()) {
                    emitter.onNext(banners)
                }

                // A forced refresh uses minIntervalMillis as the window, so it still skips the
                // network when the entry is newer than that.
                val interval = if (forceRefresh) {
                    repository.minIntervalMillis
                } else {
                    repository.cacheTimeoutMillis
                }

                if (DateUtils.isToday(time) && time + interval >= System.currentTimeMillis() && banners != null) {
                    // An empty list was not emitted above, so one is sent to give subscribers a
                    // value before completion.
                    if (banners.isEmpty()) {
                        emitter.onNext(emptyList<BannerModel>())
                    }
                    emitter.onComplete()
                } else {
                    store.api.client.apiService.getBannersV2(bannerType)
                        .compose(ErrorResolverTransformer())
                        .doOnSuccess { result ->
                            BannerSaver(repository, bannerType, emitter as Emitter<List<BannerModel>>)(result)
                        }
                        .doOnError {
                            if (banners == null || forceRefresh) {
                                emitter.onError(it)
                            } else {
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
}
