/*
 * Holds the chapter count and saved coins, with each saving record.
 */
package model

data class DiscountDetails(
    @JvmField val chapterCount: Int,
    @JvmField val savedCoin: Int,
    @JvmField val saveRecords: List<DiscountSaveItem>,
)
