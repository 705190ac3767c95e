/*
 * Describes a user's VIP ownership: whether they are VIP, its expiry, subscription and renewal
 * details, and a platform.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * expiryTime is a Long; renewRef and renewToken are plain strings; isOtherPlatform and platform
 * are read independently, and every field defaults when absent.
 */
data class UserVipOwnerModel(
    @Json(name = "remark") val remark: String = "",
    @Json(name = "operator") val operator: String = "",
    @Json(name = "is_vip") val isVip: Boolean = false,
    @Json(name = "expiry_time") val expiryTime: Long = 0L,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "sku_id") val skuId: String = "",
    @Json(name = "renew_ref") val renewRef: String = "",
    @Json(name = "renew_token") val renewToken: String = "",
    @Json(name = "is_subscribed") val isSubscribed: Boolean = false,
    @Json(name = "is_other_platform") val isOtherPlatform: Boolean = false,
    @Json(name = "platform") val platform: String = ""
)
