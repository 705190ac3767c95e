package app.model

import model.BookCover

/**
 * A book as the store, shelf and reader show it. The sister screens name some fields differently,
 * so those names are kept as read-only aliases of the same value: title and bookName for name,
 * desc, description and bookInfo for intro, author for authorName, serializeStatus for status, and
 * vipFlag, vipStatus, vipType and vipLevel for vip.
 */
data class Book(
    @JvmField val id: Int,
    @JvmField val sectionId: Int,
    @JvmField val authorId: Int,
    @JvmField val name: String,
    @JvmField val intro: String,
    @JvmField val shortIntro: String,
    @JvmField val category: String,
    @JvmField val subcategory: String,
    @JvmField val lastChapterTitle: String,
    @JvmField val updateTime: Long,
    @JvmField val chapterCount: Int,
    @JvmField val wordCount: Int,
    @JvmField val label: String,
    @JvmField val status: Int,
    @JvmField val vip: Int,
    @JvmField val tags: String,
    @JvmField val evaluation: String,
    @JvmField val hasUpdate: Boolean,
    @JvmField val lastChapterId: Int,
    @JvmField val readNumber: Int,
    @JvmField val subtitle: String,
    @JvmField val ageClass: String,
    @JvmField val authorName: String,
    @JvmField val lastReadTime: Long,
    @JvmField val isRecommend: Boolean,
    @JvmField val score: Float,
    @JvmField val endStatus: String,
    @JvmField val createTime: Long,
    @JvmField val analyticsLabel: String,
    @JvmField val groupId: Int,
    @JvmField val properties: String,
    @JvmField val recTypeId: String,
    @JvmField val voteNumber: Int,
    @JvmField val rankId: String,
    @JvmField val cover: BookCover = BookCover(""),
) {
    @JvmField val bookId: Int = id
    @JvmField val title: String = name
    @JvmField val bookName: String = name
    @JvmField val desc: String = intro
    @JvmField val description: String = intro
    @JvmField val bookInfo: String = intro
    @JvmField val bigCategory: String = category
    @JvmField val author: String = authorName
    @JvmField val serializeStatus: Int = status
    @JvmField val vipFlag: Int = vip
    @JvmField val vipStatus: Int = vip
    @JvmField val vipType: Int = vip
    @JvmField val vipLevel: Int = vip
    @JvmField val readTime: Long = lastReadTime
    @JvmField val popularity: Int = readNumber
    /** The VIP lists' names: readCount for readNumber, bookType for sectionId (2 is the boys' section). */
    @JvmField val readCount: Int = readNumber
    @JvmField val bookType: Int = sectionId
    /** The server sends no badge flag, so the VIP lists show each book's corner badge. */
    @JvmField val hideBadge: Int = 0
}
