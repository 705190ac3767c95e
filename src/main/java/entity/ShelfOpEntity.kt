package entity

/** A row of `shelf_op`: a shelf change waiting to be pushed to the cloud shelf. */
data class ShelfOpEntity(val id: Long?, val bookId: Int, val uid: Int, val op: Int)
