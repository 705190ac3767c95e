/*
 * Stateless mapper for the pay list: it passes the channels through g0_2.Q and the products
 * through g0_2.T, and turns two server flags into booleans.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PaymentChannelsPayListModel
import app.model.PaymentChannelsPayList
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryGetPaymentChannelsPayList1 : Lambda<PaymentChannelsPayList>(1),
    Function1<PaymentChannelsPayListModel, PaymentChannelsPayList> {
    override fun invoke(p1: PaymentChannelsPayListModel): PaymentChannelsPayList {
        return PaymentChannelsPayList(
            p1.data.map { f -> g0_2.Q(f) },
            p1.products.map { f -> g0_2.T(f) },
            p1.otherPayChannelsSplit == 1,
            p1.forbidChannel == "1"
        )
    }
}
