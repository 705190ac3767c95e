package entity

/** A row of `book_shelf_item`: a book in a shelf folder, or the folder itself when [isFolder]. */
data class BookShelfItem(val folderId: Int, val bookId: Int, val userId: Int, val isFolder: Boolean)
