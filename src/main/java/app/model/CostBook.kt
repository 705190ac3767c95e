/*
 * Describes a book together with its cost data: totalCost, coin, premium and time, plus locked and
 * wholeSubscribe flags. Only bookId and bookName are required. The other fields default to 0,
 * false, an empty string or a null cover.
 */
package app.model

import model.BookCover

data class CostBook(
    @JvmField val bookId: Int,
    @JvmField val authorId: Int = 0,
    @JvmField val bookName: String,
    @JvmField val authorPenName: String = "",
    @JvmField val wordCount: Int = 0,
    @JvmField val categoryName: String = "",
    @JvmField val serialStatus: Int = 0,
    @JvmField val cover: BookCover? = null,
    @JvmField val tips: String = "",
    @JvmField val secondCategoryName: String = "",
    @JvmField val totalCost: Int = 0,
    @JvmField val locked: Boolean = false,
    @JvmField val vip: Int = 0,
    @JvmField val wholeSubscribe: Boolean = false,
    @JvmField val chapterCount: Int = 0,
    @JvmField val coin: Int = 0,
    @JvmField val premium: Int = 0,
    @JvmField val time: Long = 0L,
) {
    /**
     * title repeats bookName and is left out of equals.
     */
    @JvmField val title: String = bookName
}
