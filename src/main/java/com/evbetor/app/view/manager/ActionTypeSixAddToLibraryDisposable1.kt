/*
 * Function object taking a Book, holding a DialogType6ViewModel and a book id.
 */
package com.evbetor.app.view.manager

import app.model.Book

class ActionTypeSixAddToLibraryDisposable1(private val viewModel: DialogType6ViewModel, private val bookId: Int) :
    (Book) -> Unit {
    override fun invoke(p1: Book) {
        throw NullPointerException()
    }
}
