package entity

/** A row of `vip_chapter`: a paid chapter the user opened without owning it. */
data class VipChapterEntity(val bookId: Int, val chapterId: Int, val userId: Int, val subscribed: Boolean)
