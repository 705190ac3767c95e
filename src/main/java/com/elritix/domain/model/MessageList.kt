/*
 * A message with its body and send time.
 */
package com.elritix.domain.model

data class MessageList(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val body: String,
    @JvmField val sendTime: Long,
    @JvmField val status: String = "",
) {
    /**
     * content and createTime mirror body and sendTime, fixed at construction.
     */
    @JvmField val content: String = body
    @JvmField val createTime: Long = sendTime
}
