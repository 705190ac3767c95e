/*
 * A book search result: its id, name, intro, category and optional cover.
 */
package model

data class OtherBook(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val category: String,
    @JvmField val cover: BookCover?,
)
