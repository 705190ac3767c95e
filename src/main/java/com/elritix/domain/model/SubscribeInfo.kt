/*
 * Subscription details for one chapter, with price, coin, type and voucher as Ints.
 */
package com.elritix.domain.model

data class SubscribeInfo(
    @JvmField val chapterId: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val price: Int,
    @JvmField val coin: Int,
    @JvmField val type: Int,
    @JvmField val voucher: Int,
)
