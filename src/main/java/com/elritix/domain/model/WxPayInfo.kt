/*
 * Holds seven payment request strings; timeStamp is kept as a string, not a number.
 */
package com.elritix.domain.model

data class WxPayInfo(
    @JvmField val appId: String,
    @JvmField val partnerId: String,
    @JvmField val prepayId: String,
    @JvmField val packageValue: String,
    @JvmField val nonceStr: String,
    @JvmField val timeStamp: String,
    @JvmField val sign: String,
)
