/*
 * One comment: its ids, type, target and parent, author nick and avatar, title and content, the
 * time as both seconds and text, votes and Boolean flags. Replies nest the same type.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * reply and chapter are the only nullable fields, so a comment without replies may hold null
 * instead of an empty list, and callers must handle both. comment_timeseconds is an Int, and
 * comment_time is a String kept as sent.
 */
@JsonClass(generateAdapter = true)
data class CommentModel(
    @Json(name = "comment_id") val commentId: Int = 0,
    @Json(name = "comment_type") val commentType: Int = 0,
    @Json(name = "comment_target") val commentTarget: Int = 0,
    @Json(name = "comment_top") val commentTop: Int = 0,
    @Json(name = "comment_good") val commentGood: Int = 0,
    @Json(name = "parent_id") val parentId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "comment_title") val commentTitle: String = "",
    @Json(name = "comment_content") val commentContent: String = "",
    @Json(name = "comment_timeseconds") val commentTimeSeconds: Int = 0,
    @Json(name = "comment_time") val commentTime: String = "",
    @Json(name = "comment_sender") val commentSender: Int = 0,
    @Json(name = "vote_num") val voteNum: Int = 0,
    @Json(name = "user_nick") val userNick: String = "",
    @Json(name = "user_avatar") val userAvatar: String = "",
    @Json(name = "is_vip") val isVip: Boolean = false,
    @Json(name = "is_author") val isAuthor: Boolean = false,
    @Json(name = "discount_vip") val discountVip: Boolean = false,
    @Json(name = "chapter") val chapter: ChapterModel? = null,
    @Json(name = "reply") val reply: List<CommentModel>? = null
)
