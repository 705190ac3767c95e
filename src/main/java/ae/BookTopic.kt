/*
 * Immutable topic entry: a numeric id, title text and cover string.
 */
package ae

data class BookTopic(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val cover: String,
)
