/*
 * Builds a Flowable source for one genre id's genre list, cached as JSON under "genre:<id>", with
 * its save time stored under "genre:<id>:time" and decoded through the cache client's Moshi
 * adapter. On subscribe it reads the cache and emits any non-empty list. It then either completes
 * or starts a network fetch. The fetch writes both keys back before it emits, so the next
 * subscription finds fresh data. The fetch is subscribed fire-and-forget, and the emitter is
 * finished only from its success and error callbacks.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.FlowableOnSubscribe
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.GenreModel
import com.squareup.moshi.Types
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import java.util.concurrent.TimeUnit

class GenreCacheOnSubscribe(
    val owner: RecommendDataRepository,
    val genreId: Int,
) : FlowableOnSubscribe<Any?> {

    // Emits the cached genres first and refreshes them from the network when the cache is older than a day or empty.
    override fun subscribe(emitter: FlowableEmitter<Any?>) {
        val repository = owner
        val id = genreId
        val bookStore = repository.store.cache
        val key = "genre:$id"
        val listType = Types.newParameterizedType(List::class.java, GenreModel::class.java)
        val json = bookStore.getString(key)
        // A blank entry pairs time 0 with an empty list, which forces the fetch below.
        val pair = if (json.isBlank()) {
            0L to emptyList()
        } else {
            (
                (bookStore.delegate as CacheClient).moshi().adapter<List<GenreModel>>(
                    listType
                ).fromJson(json) ?: emptyList()
            ).let {
                // The saved time is read only when JSON exists.
                val savedAt = bookStore.getLong("$key:time")
                savedAt to it
            }
        }
        val longValue = pair.first!!
        val list = pair.second
        if (list.isNotEmpty()) {
            emitter.onNext(list)
        }
        // Stale once now exceeds savedAt plus 86,400,000 ms. For example, a list saved at 1,000 is
        // refetched from 86,400,001 onward.
        if (longValue + TimeUnit.DAYS.toMillis(1) < System.currentTimeMillis() || list.isEmpty()) {
            val models: Single<List<GenreModel>> = repository.store.api.client.apiService.getNewGenre(id)
            val saved = SingleDoOnSuccess(
                models.compose(ErrorResolverTransformer()),
                RxConsumerAdapter(16) { genres: List<GenreModel> ->
                    // The fetched genres are saved with their time before they are emitted.
                    bookStore.putString(key, (bookStore.delegate as CacheClient).moshi().adapter<List<GenreModel>>(listType).toJson(genres))
                    bookStore.putLong(System.currentTimeMillis(), "$key:time")
                    emitter.onNext(genres)
                    emitter.onComplete()
                },
            )
            SingleDoOnError(
                saved,
                // A failed fetch fails the stream only when nothing was cached.
                RxConsumerAdapter(17) { e: Throwable -> if (list.isEmpty()) emitter.onError(e) else emitter.onComplete() },
            ).ignoreElement().onErrorComplete().subscribe()
        } else {
            if (list.isEmpty()) {
                emitter.onNext(list)
            }
            // The cache was fresh and non-empty, so the stream ends after that single cached
            // emission.
            emitter.onComplete()
        }
    }
}
