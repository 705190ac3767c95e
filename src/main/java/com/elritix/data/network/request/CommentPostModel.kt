/*
 * Request body for posting a comment.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

/**
 * The key comment_target is filled from bookId; parentId and type default to 0 when they are not
 * given.
 */
data class CommentPostModel(
    @Json(name = "comment_target") val bookId: Int = 0,
    @Json(name = "comment_content") val content: String = "",
    @Json(name = "parent_id") val parentId: Int = 0,
    @Json(name = "comment_type") val type: Int = 0
)
