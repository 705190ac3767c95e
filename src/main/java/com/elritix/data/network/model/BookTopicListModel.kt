/*
 * Wraps BookTopicModel items read from the "list" key, not from "data".
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BookTopicListModel(
    @Json(name = "list") val topicList: List<BookTopicModel> = emptyList()
)
