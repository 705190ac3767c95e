package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.GenreModel
import io.reactivex.internal.operators.single.d_2
import json.JsonLists
import la.f
import la.g_2
import la.w_2
import java.util.concurrent.TimeUnit

class GenreCacheOnSubscribe(
    val owner: RecommendDataRepository,
    val genreId: Int,
) : g_2<Any?> {

    // Emits the cached genres first and refreshes them from the network when the cache is older than a day or empty.
    override fun b(emitter: f<Any?>) {
        val repository = owner
        val id = genreId
        val bookStore = repository.store.cache
        // The list is stored under "genre:<id>" and its save time under "genre:<id>:time". For
        // example, genre 3 uses "genre:3" and "genre:3:time".
        val key = "genre:$id"
        val json = bookStore.getString(key)
        val pair = if (json.isBlank()) {
            // Nothing cached gives a time of 0, which is always older than a day and so forces a
            // fetch.
            0L to emptyList()
        } else {
            (
                JsonLists.parseList(
                    (bookStore.delegate as CacheClient).moshi(),
                    GenreModel::class.java,
                    json,
                ) ?: emptyList()
            ).let {
                val savedAt = bookStore.getLong("$key:time")
                savedAt to it
            }
        }
        val longValue = pair.first!!
        val list = pair.second
        // Stale but non-empty data is still emitted before the network call, so subscribers see
        // something at once.
        if (list.isNotEmpty()) {
            emitter.onNext(list)
        }
        // For example, data saved 25 hours ago gives savedAt + 86,400,000 < now, so it is fetched
        // again.
        if (longValue + TimeUnit.DAYS.toMillis(1) < System.currentTimeMillis() || list.isEmpty()) {
            val models: w_2<List<GenreModel>> = repository.store.api.client.apiService.getNewGenre(id)
            val saved = d_2(
                BookDetailHelper.applyTransform(models, models) as w_2<*>,
                FunctionWrapper(16, `RecommendDataRepository$getNewGenreSX$1$1`(repository, id, emitter)),
                1,
            )
            d_2(
                saved,
                FunctionWrapper(17, `RecommendDataRepository$getNewGenreSX$1$2`(list, emitter)),
                0,
            ).f()
        } else {
            if (list.isEmpty()) {
                emitter.onNext(list)
            }
            // A fresh, non-empty cache completes here without any network call.
            emitter.onComplete()
        }
    }
}
