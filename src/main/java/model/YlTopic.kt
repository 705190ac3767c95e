/*
 * Holds a topic card's link, label, title, cover, description, item count and update time.
 */
package model

data class YlTopic(
    @JvmField val id: Int,
    @JvmField val link: String,
    @JvmField val label: String,
    @JvmField val title: String,
    @JvmField val cover: String,
    @JvmField val description: String,
    @JvmField val count: Int,
    @JvmField val updated: Long,
)
