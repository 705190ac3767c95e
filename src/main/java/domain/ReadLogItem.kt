/*
 * One reading-log book entry; chapterId is 0 unless given, and bookItemId copies it.
 */
package domain

data class ReadLogItem(
    @JvmField val bookId: Int,
    @JvmField val name: String,
    @JvmField val cover: String,
    @JvmField val chapterIndex: Int,
    @JvmField val vipTag: Int,
    @JvmField val chapterId: Int = 0,
) {
    @JvmField val bookItemId: Int = chapterId
}
