package entity

/** A row of `history_op`: a read-history change waiting to be pushed. */
data class HistoryOpEntity(val id: Long?, val uid: Int, val bookId: Int, val chapterId: Int, val readTime: Int)
