package model

data class DiscountInfo(
    @JvmField val isDiscounted: Boolean,
    @JvmField val maxDiscountValue: Int,
    @JvmField val rate: Float,
    @JvmField val time: Long = 0L,
)
