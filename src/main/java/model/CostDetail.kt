/*
 * Holds one coin-spending record for a book: its price, total cost, coin and premium amounts, and
 * whether it was free or part of a batch.
 */
package model

data class CostDetail(
    @JvmField val bookId: Int,
    @JvmField val bookName: String,
    @JvmField val content: String,
    @JvmField val price: Int,
    @JvmField val totalCost: Int,
    @JvmField val createTime: Long,
    @JvmField val type: Int,
    @JvmField val displayPrice: String,
    @JvmField val isFree: Boolean,
    @JvmField val coin: Int = 0,
    @JvmField val premium: Int = 0,
    @JvmField val isBatch: Boolean = false,
    @JvmField val batchId: Int = 0,
    @JvmField val name: String = bookName,
) {
    /**
     * Declared in the body, so equals and copy skip it; copy recomputes it from createTime.
     */
    @JvmField val costTime: Long = createTime
}
