/*
 * A book's listing data. Only id and name are required; every other field defaults to an empty
 * string, zero, false, null or an empty list.
 */
package model

data class BookInfo(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val intro: String = "",
    @JvmField val cover: BookCover? = null,
    @JvmField val author: String = "",
    @JvmField val status: Int = 0,
    @JvmField val vip: Int = 0,
    @JvmField val categoryName: String = "",
    @JvmField val subcategoryName: String = "",
    @JvmField val subtitle: String = "",
    @JvmField val bookType: Int = 0,
    @JvmField val hideBadge: Int = 0,
    @JvmField val tagType: Int = 0,
    @JvmField val readNum: Int = 0,
    @JvmField val chapterCount: Int = 0,
    @JvmField val localChapterCount: Int = 0,
    @JvmField val needsRefresh: Boolean = false,
    @JvmField val batchCount: Int = 0,
    @JvmField val chapters: List<ChapterContent> = emptyList(),
    @JvmField val subclassName: String = "",
    @JvmField val recommendText: String = "",
    @JvmField val badge: String = "",
    @JvmField val ageClass: String = "",
    @JvmField val section: Int = 0,
    @JvmField val chapterId: Int = 0,
) {
    /** A book that is not VIP reads free. */
    @JvmField val isFree: Boolean = vip == 0
    /**
     * These body fields copy constructor values under other names. They are set once at
     * construction and are left out of equals, hashCode, toString and copy's parameters.
     */
    @JvmField val title: String = name
    /**
     * Empty when the book has no cover.
     */
    @JvmField val coverUrl: String = cover?.url ?: ""
    /**
     * Raw VIP value; isFree is true only when it is 0.
     */
    @JvmField val vipFlag: Int = vip
    @JvmField val category: String = categoryName
    @JvmField val subcategory: String = subcategoryName
    @JvmField val readCount: Int = readNum
    /**
     * pageCount mirrors batchCount.
     */
    @JvmField val pageCount: Int = batchCount
}
