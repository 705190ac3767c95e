/*
 * Holds a book with its author, dianping text and a nullable cover. onShelf is mutable and starts
 * as false.
 */
package app.model

import model.BookCover

data class TopicBook(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val author: String,
    @JvmField val desc: String,
    @JvmField val dianping: String,
    @JvmField val status: Int,
    @JvmField val vip: Int,
    @JvmField val wordCount: Int,
    @JvmField val cover: BookCover?,
    @JvmField var onShelf: Boolean = false,
)
