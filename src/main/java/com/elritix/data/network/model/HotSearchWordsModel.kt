/*
 * A list of search words, empty when the words key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotSearchWordsModel(
    @Json(name = "words") val words: List<String> = emptyList()
)
