/*
 * Describes a topic with its book and read counts and a createdAt string.
 */
package app.model

data class TopicItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val cover: String,
    @JvmField val bookNum: Int,
    @JvmField val readNum: Int,
    @JvmField val createdAt: String,
) {
    /**
     * subContent repeats subtitle and is left out of equals.
     */
    @JvmField val subContent: String = subtitle
}
