/*
 * One shelf book: id and name, a chapter id and title, readTime, favTime, an optional cover and a
 * top flag.
 */
package domain

import model.BookCover

data class CloudShelfItem(
    @JvmField val bookId: Int,
    @JvmField val name: String,
    @JvmField val chapterId: Int,
    @JvmField val chapterTitle: String,
    @JvmField val readTime: Long,
    @JvmField val favTime: Long,
    @JvmField val cover: BookCover?,
    @JvmField val top: Boolean,
)
