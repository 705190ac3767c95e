/*
 * One chapter row for download: id, title, index, price and original price, flags for vip,
 * subscribed and downloaded, and three description strings.
 */
package domain

data class ChapterDownloadItem(
    @JvmField val chapterId: Int,
    @JvmField val title: String,
    @JvmField val index: Int,
    @JvmField val price: Int,
    @JvmField val originalPrice: Int,
    @JvmField val vip: Boolean,
    @JvmField val subscribed: Boolean,
    @JvmField val downloaded: Boolean,
    @JvmField val discountRelief: String,
    @JvmField val discountDesc: String,
    @JvmField val chapterCodeDesc: String,
)
