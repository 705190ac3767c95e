/*
 * Holds a purchase repository, a SKU and a channel string and accepts a payment result model;
 * invoke throws NullPointerException on every call.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

class CompleteHuaWeiCallback internal constructor(
    private val repository: PurchaseDataRepository,
    private val sku: String,
    private val huaweiChannel: String
) : (PaymentResultModel) -> Unit {
    override fun invoke(model: PaymentResultModel) {
        throw NullPointerException()
    }
}
