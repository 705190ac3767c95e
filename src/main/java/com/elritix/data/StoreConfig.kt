/*
 * Bundles the API and CDN base URLs, which default to one host, with user-agent, channel, device,
 * language, timezone and operator strings.
 */
package com.elritix.data

data class StoreConfig(
    val apiUrl: String = "https://api.example/",
    val apiCdnUrl: String = "https://api.example/",
    val ua: String,
    val channel: String,
    val deviceId: String,
    val lang: String,
    val timezone: String,
    val operatorInfo: String,

)
