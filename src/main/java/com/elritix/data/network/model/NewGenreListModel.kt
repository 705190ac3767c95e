/*
 * Wraps the genre groups found under the list key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class NewGenreListModel(
    @Json(name = "list") val list: List<NewGenreGroupModel> = emptyList()
)
