/*
 * Immutable batch subscription values for a book: price, discount and its end, starting chapter,
 * totals and saving.
 */
package ae

data class BatchSubscribeInfo(
    @JvmField val price: Int,
    @JvmField val autoSubscribe: Boolean,
    @JvmField val subChapterStart: Int,
    @JvmField val totalChapter: Int,
    @JvmField val discount: Float,
    @JvmField val discountEnd: Long,
    @JvmField val bookId: Int,
    @JvmField val savePrice: Int,
)
