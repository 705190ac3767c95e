/*
 * Stateless mapper that passes each channel in data to g0_2.Q, keeps bouncePayFree as it is, and
 * preserves the order of the list.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PaymentChannelsModel
import app.model.PaymentChannels
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryGetPaymentChannels2 : Lambda<PaymentChannels>(1),
    Function1<PaymentChannelsModel, PaymentChannels> {
    override fun invoke(p1: PaymentChannelsModel): PaymentChannels {
        return PaymentChannels(p1.data.map { f -> g0_2.Q(f) }, p1.bouncePayFree)
    }
}
