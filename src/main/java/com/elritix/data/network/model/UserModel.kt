/*
 * Holds a user's profile, VIP fields, coin and premium balances and flags as parsed from JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; the user_-prefixed keys map to shorter names and sign_in fills
 * checkIn. Times such as regTime and vipExpiry are Int, not Long, emailVerify and vipLevel are raw
 * Ints, and checkIn, vipState and firstLogin are Booleans; every field defaults when its key is
 * absent.
 */
@JsonClass(generateAdapter = true)
data class UserModel(
    @Json(name = "user_id") val id: Int = 0,
    @Json(name = "user_nick") val nick: String = "",
    @Json(name = "user_avatar") val avatar: String = "",
    @Json(name = "user_mobile") val mobile: String = "",
    @Json(name = "user_email") val email: String = "",
    @Json(name = "user_email_verify") val emailVerify: Int = 0,
    @Json(name = "user_reg_time") val regTime: Int = 0,
    @Json(name = "user_vip_level") val vipLevel: Int = 0,
    @Json(name = "user_vip_time") val vipTime: Int = 0,
    @Json(name = "user_vip_expiry") val vipExpiry: Int = 0,
    @Json(name = "user_coin") val coin: Int = 0,
    @Json(name = "user_premium") val premium: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "sign_in") val checkIn: Boolean = false,
    @Json(name = "vip_state") val vipState: Boolean = false,
    @Json(name = "follow_author_number") val followAuthorNumber: Int = 0,
    @Json(name = "first_login") val firstLogin: Boolean = false,
    @Json(name = "user_identity") val userIdentity: Int = 0
)
