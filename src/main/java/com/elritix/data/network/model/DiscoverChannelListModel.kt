package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * Wraps a list of ChannelModel entries, empty when the key is absent.
 */
data class DiscoverChannelListModel(
    @Json(name = "channels") val channels: List<ChannelModel> = emptyList()
)
