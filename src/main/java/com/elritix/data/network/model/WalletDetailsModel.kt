/*
 * Describes one wallet record.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * coin and bonus are separate Int amounts, time is a Long, and type and status are raw codes;
 * every key defaults when absent.
 */
data class WalletDetailsModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "bonus") val bonus: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "time") val time: Long = 0L,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "remark") val remark: String = ""
)
