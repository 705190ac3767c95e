/*
 * Holds one chapter's id, title, text and locked flag.
 */
package model

data class ChapterContent(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val content: String,
    @JvmField val locked: Boolean,
)
