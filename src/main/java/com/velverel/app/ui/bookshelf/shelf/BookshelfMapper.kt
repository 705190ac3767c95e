package com.velverel.app.ui.bookshelf.shelf

import app.model.ShelfBook

internal class BookshelfMapper(
    private val viewModel: ShelfViewModel
) : (List<ShelfBook>) -> List<ShelfBook> {
    /**
     * Returns recommendations first, then shelf books. For example, 2 remaining recommendations
     * and 5 shelf books give 7 items.
     */
    override fun invoke(p1: List<ShelfBook>): List<ShelfBook> {
        // selectedBooks must be refilled before the filter below, which reads it.
        viewModel.selectedBooks.clear()
        viewModel.selectedBooks.addAll(p1)
        val books = p1.toMutableList()
        // Drop recommendations for books that are already on the shelf, then put the rest first
        viewModel.books.removeAll(viewModel.books.filter {
                shelfBook -> viewModel.selectedBooks.any { it.extension.bookId == shelfBook.extension.bookId }
        })
        books.addAll(0, viewModel.books)
        return books
    }
}
