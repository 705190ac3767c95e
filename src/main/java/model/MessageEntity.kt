/*
 * Holds one message's id, title, content, time and status string.
 */
package model

data class MessageEntity(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val content: String,
    @JvmField val time: Long,
    @JvmField val status: String,
)
