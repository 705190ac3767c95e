/*
 * Pairs a MessageModel result, which defaults to a fresh one, with optional
 * ComplaintChapterDataModel data.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class ComplaintChapterModel(
    @Json(name = "result") val result: MessageModel = MessageModel(),
    @Json(name = "data") val data: ComplaintChapterDataModel? = null
)
