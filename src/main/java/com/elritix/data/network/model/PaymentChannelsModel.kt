/*
 * Payment channels under data, plus a bounce_pay_free Boolean. Each Channel gives id, name, icon,
 * channel code, platform, an Int status and default_channel marker, pay type and discount texts.
 * PaymentChannelsPayListModel reuses Channel, so a field change here alters how both replies
 * parse.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PaymentChannelsModel(
    @Json(name = "data") val data: List<Channel> = emptyList(),
    @Json(name = "bounce_pay_free") val bouncePayFree: Boolean = false
) {
    /** One payment channel; the channel list and the pay list both carry these. */
    data class Channel(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "name") val name: String = "",
        @Json(name = "icon") val icon: String = "",
        @Json(name = "channel_code") val channelCode: String = "",
        @Json(name = "platform") val platform: String = "",
        @Json(name = "status") val status: Int = 0,
        @Json(name = "default_channel") val defaultChannel: Int = 0,
        @Json(name = "pay_type") val payType: String = "",
        @Json(name = "discount_title") val discountTitle: String = "",
        @Json(name = "extra_discount") val extraDiscount: String = ""
    )
}
