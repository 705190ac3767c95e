/*
 * Ignores the received Book and passes the stored bookId to the repository's addToShelf.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import app.model.Book

internal class AddToLibraryOnSuccess(private val viewModel:TopicViewModel,private val bookId: Int): (Book) -> Unit{
    override fun invoke(t: Book) {
        viewModel.bookRepo.addToShelf(bookId)
    }
}
