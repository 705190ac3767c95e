package model

data class DiscountInfo(
    @JvmField val isDiscounted: Boolean,
    @JvmField val maxDiscountValue: Int,
    @JvmField val rate: Float,
    @JvmField val time: Long = 0L,
) {
    /** The account page reads the state as status 1 and code 0 while the card is in use. */
    @JvmField val status: Int = if (isDiscounted) 1 else 0
    @JvmField val code: Int = if (isDiscounted) 0 else 1
}
