/*
 * Immutable purchase details for one chapter: price and original price, discount with its text,
 * coin and premium amounts, auto-subscribe flag and VIP tip value.
 */
package ae

data class BookBuyInfo(
    @JvmField val chapterId: Int,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val price: Int,
    @JvmField val originalPrice: Int,
    @JvmField val premium: Int,
    @JvmField val vip: Int,
    @JvmField val discount: Float,
    @JvmField val discountDesc: String,
    @JvmField val coin: Int,
    @JvmField val autoSubscribe: Boolean,
    @JvmField val buyVipTips: Int,
)
