package com.elritix.data.transform

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

/**
 * Tracks keys whose cached data changed. A reader observes a key and gets its value at once and
 * again each time a writer marks the key updated.
 */
object AdsConfigTransform {

    /**
     * What each invalidation emits before it is mapped: subscribers only learn that the key changed.
     */
    val signal: Any = Any()

    val invalidationSubject: PublishSubject<String> = PublishSubject.create()

    fun markUpdated(key: String) {
        invalidationSubject.onNext(key)
    }

    /**
     * Emits a [ValueHolder] with the computation's result now and after every update of [key].
     */
    fun observe(key: String, computation: () -> Any?): Flowable<ValueHolder> {
        return Flowable.create(InvalidateTrackerSource(key), BackpressureStrategy.LATEST)
            .map(InvalidateTrackerSource(computation))
            .map { it as ValueHolder }
    }

    /**
     * Emits the entry stored under [key] in the key-value cache, parsed, now and after every
     * update of [key]. Nothing is emitted while the entry is empty.
     */
    fun <T : Any> transform(key: String, parse: (String) -> T): Flowable<T> {
        return observe(key) { com.elritix.data.cache.CacheClient.getInstance().readString(key) }
            .filter { !(it.value as String?).isNullOrEmpty() }
            .map { parse(it.value as String) }
    }
}
