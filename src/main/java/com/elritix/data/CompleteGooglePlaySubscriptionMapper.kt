/*
 * Maps a subscription's network payment result model to the app's PaymentResult by passing it
 * unchanged to g0_2.R.
 */
package com.elritix.data

import app.model.PaymentResult
import com.elritix.data.network.model.PaymentResultModel

object CompleteGooglePlaySubscriptionMapper : Function1<PaymentResultModel, PaymentResult> {
    override operator fun invoke(it: PaymentResultModel): PaymentResult {
        return androidx.work.g0_2.R(it)
    }
}
