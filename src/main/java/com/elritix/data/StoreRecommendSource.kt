/*
 * Serves two cached lists through one FlowableOnSubscribe, chosen by the constructor that built
 * it. Mode 0 serves the recommend list for a type, and mode 1 serves the navigation list for a
 * section and an optional tag. Each branch reads the cached JSON and save time for the current
 * user and emits a non-empty cached list. It then completes if the cache dates from today and is
 * within the timeout picked by forceRefresh, or otherwise requests the network and hands the
 * emitter to NewTypeRecommendSaver or NavigationSaver. Network errors reach the emitter only when
 * nothing was cached or a refresh is forced; otherwise the stream completes after the cached data.
 */
package com.elritix.data

import io.reactivex.Emitter
import android.text.format.DateUtils
import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreNavigationModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * 读取书城推荐或导航缓存，缓存过期时请求网络
 */
@Suppress("UNCHECKED_CAST")
class StoreRecommendSource : FlowableOnSubscribe<List<Any>> {

    /**
     * The section sent with both requests; only the navigation cache keys include it.
     */
    val key: Int
    val repository: StoreDataRepository
    val forceRefresh: Boolean
    /**
     * Holds the Int? type in mode 0 or the String? tag in mode 1, and subscribe casts it back by
     * mode.
     */
    val argument: Any?
    val mode: Int

    /**
     * Builds the navigation source (mode 1); a null argument means no tag, which drops the tag
     * part from the cache keys.
     */
    constructor(
        repository: StoreDataRepository,
        key: Int,
        argument: String?,
        forceRefresh: Boolean
    ) {
        this.mode = 1
        this.repository = repository
        this.key = key
        this.forceRefresh = forceRefresh
        this.argument = argument
    }

    /**
     * Builds the recommend source (mode 0); the argument must be non-null, because subscribe casts
     * it to Int.
     */
    constructor(
        argument: Int?,
        repository: StoreDataRepository,
        forceRefresh: Boolean,
        key: Int
    ) {
        this.mode = 0
        this.repository = repository
        this.key = key
        this.forceRefresh = forceRefresh
        this.argument = argument
    }

    override fun subscribe(emitter: FlowableEmitter<List<Any>>) {
        val refresh = forceRefresh
        val section = key
        val value = argument

        with(repository) {
            when (mode) {
                0 -> {
                    // A null argument makes this cast throw inside subscribe.
                    val type = value as Int
                    val userId = store.userId().toString()
                    // For example, type 3 and user 42 give "store_recommend_new_type3_42" here and
                    // "store_recommend_new_type_time3_42" for the time. The section is not in the
                    // key, so sections with the same type share one cache entry.
                    val json = store.cache.getString("store_recommend_new_type${type}_$userId")
                    val (time, data) = if (json.isBlank()) {
                        Pair(0L, null)
                    } else {
                        val moshi = (store.cache.delegate as CacheClient).moshi()
                        val list = moshi.adapter<List<StoreRecommendModel>>(
                            Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                        ).fromJson(json)
                        Pair(store.cache.getLong("store_recommend_new_type_time${type}_$userId"), list)
                    }
                    // Unlike ExclusiveRecommendSource, the cached list is emitted even when a
                    // refresh is forced.
                    if (!data.isNullOrEmpty()) {
                        emitter.onNext(data)
                    }
                    val timeout = if (refresh) cacheTimeoutMillis else minIntervalMillis
                    // With forceRefresh the window is cacheTimeoutMillis, otherwise
                    // minIntervalMillis, and the cache must also have been saved today and be
                    // non-empty.
                    if (DateUtils.isToday(time) && time + timeout >= System.currentTimeMillis() && !data.isNullOrEmpty()) {
                        emitter.onComplete()
                    } else {
                        // The emitter is cast to the saver's element type, which
                        // @Suppress("UNCHECKED_CAST") allows; the saver emits and completes the
                        // stream.
                        store.api.client.apiService.storeRecommend(type, section)
                            .compose(ErrorResolverTransformer())
                            // The saver caches the list, then emits it and completes.
                            .doOnSuccess(NewTypeRecommendSaver(repository, type, emitter as Emitter<List<StoreRecommendModel>>))
                            .doOnError {
                                // 已有缓存且非强制刷新时忽略错误
                                if (data.isNullOrEmpty() || refresh) {
                                    // Reached when no cached list was emitted or a refresh was
                                    // forced, so the error is the subscriber's only result.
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
                    val tag = value as String?
                    val userId = store.userId().toString()
                    // For example, section 5, tag "a" and user 42 give "store_navigation5_a_42",
                    // and a null tag gives "store_navigation5_42".
                    val json = store.cache.getString(
                        "store_navigation$section${if (tag == null) "" else "_$tag"}_$userId"
                    )
                    val (time, data) = if (json.isBlank()) {
                        Pair(0L, null)
                    } else {
                        val moshi = (store.cache.delegate as CacheClient).moshi()
                        val list = moshi.adapter<List<StoreNavigationModel>>(
                            Types.newParameterizedType(List::class.java, StoreNavigationModel::class.java)
                        ).fromJson(json)
                        Pair(
                            store.cache.getLong("store_navigation_time$section${if (tag != null) "_$tag" else ""}_$userId"),
                            list
                        )
                    }
                    if (!data.isNullOrEmpty()) {
                        emitter.onNext(data)
                    }
                    val timeout = if (refresh) cacheTimeoutMillis else minIntervalMillis
                    // This check uses data != null rather than non-empty, so a cached empty list
                    // counts as fresh and avoids a request.
                    if (DateUtils.isToday(time) && time + timeout >= System.currentTimeMillis() && data != null) {
                        // A cached empty list was skipped by the emission above, so it is sent
                        // here to give subscribers one emission before completion.
                        if (data.isEmpty()) {
                            emitter.onNext(emptyList())
                        }
                        emitter.onComplete()
                    } else {
                        // Only the section goes to the service; the tag reaches NavigationSaver so
                        // the result is saved under the tagged key.
                        store.api.client.apiService.requestSelectNavigation(section)
                            .compose(ErrorResolverTransformer())
                            .doOnSuccess(NavigationSaver(repository, section, tag, emitter as Emitter<List<StoreNavigationModel>>))
                            .doOnError {
                                // 已有缓存且非强制刷新时忽略错误
                                if (data.isNullOrEmpty() || refresh) {
                                    emitter.onError(it)
                                } else {
                                    // The cached navigation list has already been emitted, so the
                                    // failure just ends the stream.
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
}
