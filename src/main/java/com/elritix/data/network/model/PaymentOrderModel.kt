/*
 * One payment order: ids, count, price as a string, Int status, channel, sku, currency and
 * receipt, with pay and creation times as Longs. Strings default to empty and numbers to zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PaymentOrderModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "count") val count: Int = 0,
    @Json(name = "price") val price: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "order_id") val orderId: String = "",
    @Json(name = "channel") val channel: String = "",
    @Json(name = "sku") val sku: String = "",
    @Json(name = "pay_time") val payTime: Long = 0L,
    @Json(name = "created_at") val createdAt: Long = 0L,
    @Json(name = "currency") val currency: String = "",
    @Json(name = "receipt") val receipt: String = ""
)
