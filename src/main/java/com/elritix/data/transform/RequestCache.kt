package com.elritix.data.transform

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves a request's last answer at once while it asks the server again. Answers are kept in
 * memory per key for as long as the app runs.
 */
object RequestCache {

    private val answers = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> request(key: String, fetch: () -> Single<T>): Flowable<T> {
        val fresh = fetch().doOnSuccess { answers[key] = it }.toFlowable()
        val last = answers[key] as T? ?: return fresh
        return Flowable.just(last).concatWith(fresh)
    }
}
