/*
 * Returns a section's limited-free recommendation from cache and, when it is stale, fetches num
 * items in the background, with FreeHome2Saver storing the result on success so that only a later
 * call sees it.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import com.elritix.data.transform.ExceptionTransform
import app.model.Recommend2

class FreeHome2Loader(
    private val repository: StoreDataRepository,
    private val section: String,
    private val num: Int
) : () -> Recommend2 {

    override fun invoke(): Recommend2 {
        val (time, recommend) = repository.store.cache.readLimitedFreeRecommend(section)
        // Returns the cached data and refreshes it in the background once it has expired
        if (time + repository.cacheTimeoutMillis < System.currentTimeMillis()) {
            // With time 1000, timeout 600000 and now 700000, 601000 is below now, so a fetch
            // starts; section must parse as an integer, or toInt throws first.
            val single = repository.store.api.client.apiService
                .getRecommendByNum("limited_free", section.toInt(), num)
            val transformed = single.compose(ErrorResolverTransformer())
            val saver = FreeHome2Saver(
                repository,
                section
            )
            // Both subscribe callbacks are empty, so request errors are dropped and the cached
            // value stays in place.
            SingleDoOnSuccess(transformed, { saver.invoke(it) }).subscribe({ }, { })
        }
        return androidx.work.g0_2.W(recommend)
    }
}
