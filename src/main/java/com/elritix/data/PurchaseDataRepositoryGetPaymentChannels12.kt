/*
 * Error handler for loading payment channels: the failure either reaches the subscriber or becomes
 * an empty, successful result.
 */
package com.elritix.data

import io.reactivex.FlowableEmitter
import com.elritix.data.network.model.PaymentChannelsModel
import kotlin.jvm.internal.Lambda

internal class PurchaseDataRepositoryGetPaymentChannels12(
    private val model: PaymentChannelsModel?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<PaymentChannelsModel>
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // Only a refresh without cached channels reports the error
        if (model?.data.isNullOrEmpty() && refresh)
            emitter.onError(p1)
        else {
            // The fallback always emits an empty list with bouncePayFree false; it never emits the
            // cached model's own channels.
            emitter.onNext(PaymentChannelsModel(emptyList(), false))
            emitter.onComplete()
        }
    }
}
