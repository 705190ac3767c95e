/*
 * Adds the given book ids to the shelf in one batch call, dropping its result and only completing
 * or failing.
 */
package com.evbetor.app.view.manager

import io.reactivex.Completable

internal class SaveBooksSubscribe4(private val viewModel: DialogType6ViewModel) : Function1<List<Int>,Completable> {
    override fun invoke(it: List<Int>): Completable {
        return viewModel.bookRepository.getBookBatchShelf(it.toIntArray(), true).ignoreElement()
    }

}
