/*
 * Holds one chapter's title and summary, real and original price, premium and price type.
 */
package app.model

data class ChapterPriceInfo(
    @JvmField val chapterId: Int,
    @JvmField val title: String,
    @JvmField val summary: String,
    @JvmField val realPrice: Int,
    @JvmField val originalPrice: Int,
    @JvmField val premium: Int,
    @JvmField val priceType: Int,
)
