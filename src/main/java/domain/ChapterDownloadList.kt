/*
 * Chapter download rows with a dedicatedPremium value and a Float discount.
 */
package domain

data class ChapterDownloadList(
    @JvmField val items: List<ChapterDownloadItem>,
    @JvmField val dedicatedPremium: Int,
    @JvmField val discount: Float,
)
