/*
 * Holds a book summary whose cover may be null. properties and traceId are empty strings when the
 * caller leaves them out.
 */
package app.model

import model.BookCover

data class BookSummary(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val category: String,
    @JvmField val subcategory: String,
    @JvmField val status: Int,
    @JvmField val vip: Int,
    @JvmField val wordCount: Int,
    @JvmField val cover: BookCover?,
    @JvmField val properties: String = "",
    @JvmField val traceId: String = "",
)
