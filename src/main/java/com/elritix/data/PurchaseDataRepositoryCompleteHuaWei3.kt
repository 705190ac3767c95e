/*
 * Stateless mapper for a completed Huawei purchase: it passes the PaymentResultModel to g0_2.R and
 * returns that PaymentResult as it comes.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PaymentResultModel
import app.model.PaymentResult
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryCompleteHuaWei3 : Lambda<PaymentResult>(1),
    Function1<PaymentResultModel, PaymentResult> {
    override fun invoke(p1: PaymentResultModel): PaymentResult {
        return g0_2.R(p1)
    }
}
