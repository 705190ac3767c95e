/*
 * Reads a section's limited-free recommendation from cache first, as the variant with a count
 * does, but its background request always asks for 6 items and saves the result through
 * FreeHomeSaver.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import com.elritix.data.transform.ExceptionTransform
import app.model.Recommend2

class FreeHomeLoader(private val repository: StoreDataRepository, private val section: String) :
    () -> Recommend2 {

    override fun invoke(): Recommend2 {
        val (time, recommend) = repository.store.cache.readLimitedFreeRecommend(section)
        // Returns the cached data and refreshes it in the background once it has expired
        if (time + repository.cacheTimeoutMillis < System.currentTimeMillis()) {
            // With time 1000, timeout 600000 and now 700000, 601000 < 700000, so the request is
            // sent while the stale data is still returned.
            val single = repository.store.api.client.apiService
                .getRecommendByNum("limited_free", section.toInt(), 6)
            val transformed = single.compose(ErrorResolverTransformer())
            val saver = FreeHomeSaver(
                repository,
                section
            )
            // Errors in the request are swallowed by the empty handlers.
            SingleDoOnSuccess(transformed, { saver.invoke(it) }).subscribe({ }, { })
        }
        return androidx.work.g0_2.W(recommend)
    }
}
