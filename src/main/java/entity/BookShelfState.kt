package entity

/** A row of `book_shelf_state`. */
data class BookShelfState(val id: Long?, val bookId: Int, val userId: Int, val state: Int)
