/*
 * Holds a ranked book with a nullable cover. wordCount, readNum and traceId default to 0 or an
 * empty string.
 */
package app.model

import model.BookCover

data class RankBook(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val category: String,
    @JvmField val status: Int,
    @JvmField val vipTag: Int,
    @JvmField val cover: BookCover?,
    @JvmField val wordCount: Int = 0,
    @JvmField val readNum: Int = 0,
    @JvmField val traceId: String = "",
)
