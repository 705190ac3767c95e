/*
 * Two nullable comment lists, hot_comments and comments. A missing key leaves null, not an empty
 * list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CommentListModel(
    @Json(name = "hot_comments") val hotComments: List<CommentModel>? = null,
    @Json(name = "comments") val comments: List<CommentModel>? = null
)
