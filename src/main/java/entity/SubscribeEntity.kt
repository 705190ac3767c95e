package entity

/** A row of `subscribe`: a bought chapter, or the whole book when [entire]. */
data class SubscribeEntity(val userId: Int, val bookId: Int, val chapterId: Int, val entire: Boolean)
