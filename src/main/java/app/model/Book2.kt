/*
 * Holds a compact book with its cover. traceId, vip and rankId default to empty or 0.
 */
package app.model

import model.BookCover

data class Book2(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val category: String,
    @JvmField val wordCount: Int,
    @JvmField val status: Int,
    @JvmField val cover: BookCover,
    @JvmField val traceId: String = "",
    @JvmField val vip: Int = 0,
    @JvmField val rankId: String = "",
) {
    /**
     * Set from intro at construction, so a copy made with a new intro also gets the new desc.
     */
    @JvmField val desc: String = intro
}
