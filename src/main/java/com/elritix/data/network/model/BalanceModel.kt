/*
 * Three integer balances, coin, bonus and voucher, each defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BalanceModel(
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "bonus") val bonus: Int = 0,
    @Json(name = "voucher") val voucher: Int = 0
)
