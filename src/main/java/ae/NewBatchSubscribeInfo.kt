/*
 * Immutable quote for unlocking chapters from a start title to an end title: count, original, real
 * and discounted prices, discount details, coin and premium amounts, and VIP tip.
 */
package ae

data class NewBatchSubscribeInfo(
    @JvmField val startChapterTitle: String,
    @JvmField val endChapterTitle: String,
    @JvmField val count: Int,
    @JvmField val originPrice: Int,
    @JvmField val realPrice: Int,
    @JvmField val ifDiscountPrice: Int,
    @JvmField val discount: Float,
    @JvmField val discountRelief: String,
    @JvmField val coin: Int,
    @JvmField val premium: Int,
    @JvmField val dedicatedPremium: Int,
    @JvmField val buyVipTips: Int,
)
