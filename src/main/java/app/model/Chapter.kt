/*
 * Describes one chapter of a book, with previous and next, lock, vip and price data. Every field
 * except id, bookId and title defaults to 0.
 */
package app.model

data class Chapter(
    @JvmField val id: Int,
    @JvmField val bookId: Int,
    @JvmField val title: String,
    @JvmField val status: Int = 0,
    @JvmField val previous: Int = 0,
    @JvmField val next: Int = 0,
    @JvmField val lockState: Int = 0,
    @JvmField val vip: Int = 0,
    @JvmField val price: Int = 0,
    @JvmField val index: Int = 0,
    @JvmField val wordCount: Int = 0,
    @JvmField val updateTime: Long = 0L,
) {
    /**
     * Same value as id under another name, left out of equals.
     */
    @JvmField val chapterId: Int = id
}
