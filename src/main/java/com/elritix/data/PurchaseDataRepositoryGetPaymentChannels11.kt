/*
 * Success handler for loading payment channels: it stamps the current time, writes the channels as
 * JSON under a key built from the user id and mark, and only then emits the model and completes
 * the stream.
 */
package com.elritix.data

import io.reactivex.FlowableEmitter
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsModelJsonAdapter
import kotlin.jvm.internal.Lambda

internal class PurchaseDataRepositoryGetPaymentChannels11(
    private val repository: PurchaseDataRepository,
    private val mark: String,
    private val emitter: FlowableEmitter<PaymentChannelsModel>
) : Lambda<Unit>(1), Function1<PaymentChannelsModel, Unit> {
    override fun invoke(p1: PaymentChannelsModel) {
        val bookStore = repository.store.cache
        val currentTimeMillis = System.currentTimeMillis()
        val userId = repository.store.userId().toString()
        // For user 42 with mark "vip", the time goes under "payment_channel_time_42_vip", next to
        // the JSON under "payment_channel_42_vip".
        bookStore.putLong(
            currentTimeMillis,
            "payment_channel_time_${userId}_$mark"
        )
        // Cache the channels as JSON per user and mark
        val json = PaymentChannelsModelJsonAdapter((bookStore.delegate as CacheClient).moshi()).toJson(p1)
        bookStore.putString("payment_channel_${userId}_$mark", json)
        // The cache is written before onNext, so by the time a subscriber sees the channels they
        // are already stored.
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
