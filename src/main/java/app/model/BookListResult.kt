/*
 * Holds a title, a list of topic books and next. topic is null unless given.
 */
package app.model

data class BookListResult(
    @JvmField val title: String,
    @JvmField val books: List<TopicBook>,
    @JvmField val next: Int,
    @JvmField val topic: TopicItem? = null,
)
