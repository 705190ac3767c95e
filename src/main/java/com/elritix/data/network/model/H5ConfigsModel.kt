/*
 * A list of H5 page configs read from the data key, with an md5 string alongside. Each Item gives
 * a position, channel code, URL, version, path and an Int auth_send_cookie flag. The list is empty
 * when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class H5ConfigsModel(
    @Json(name = "md5") val md5: String = "",
    @Json(name = "data") val h5Configs: List<Item> = emptyList()
) {
    /** One H5 page and where it is shown. */
    data class Item(
        @Json(name = "position") val position: Int = 0,
        @Json(name = "channel_code") val channelCode: String = "",
        @Json(name = "h5_url") val h5Url: String = "",
        @Json(name = "version") val version: String = "",
        @Json(name = "path") val path: String = "",
        @Json(name = "auth_send_cookie") val authSendCookie: Int = 0
    )
}
