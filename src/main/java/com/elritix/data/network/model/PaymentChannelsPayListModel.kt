/*
 * Pay channels together with purchasable products, promotion banners, an Int
 * other_pay_channels_split and a forbid_channel string. Channels reuse
 * PaymentChannelsModel.Channel. Each Banner holds description and sale texts, a name, an H5 URL
 * and two more URL strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PaymentChannelsPayListModel(
    @Json(name = "data") val data: List<PaymentChannelsModel.Channel> = emptyList(),
    @Json(name = "products") val products: List<PurchaseProductModel> = emptyList(),
    @Json(name = "banners") val banners: List<Banner> = emptyList(),
    @Json(name = "other_pay_channels_split") val otherPayChannelsSplit: Int = 0,
    @Json(name = "forbid_channel") val forbidChannel: String = ""
) {
    /** A promotion shown above the pay channels. */
    data class Banner(
        @Json(name = "desc") val desc: String = "",
        @Json(name = "h5_url") val h5Url: String = "",
        @Json(name = "name") val name: String = "",
        @Json(name = "sale_desc") val saleDesc: String = "",
        @Json(name = "url") val url: String = "",
        @Json(name = "url_gb") val urlGb: String = ""
    )
}
