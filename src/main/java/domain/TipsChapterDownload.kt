/*
 * A tip with a show flag, a title and content text.
 */
package domain

data class TipsChapterDownload(
    @JvmField val show: Boolean,
    @JvmField val title: String,
    @JvmField val content: String,
)
