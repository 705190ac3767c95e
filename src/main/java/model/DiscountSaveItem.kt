/*
 * One saving record: the coins saved and when they were saved.
 */
package model

data class DiscountSaveItem(
    @JvmField val coin: Int,
    @JvmField val time: Long,
)
