/*
 * Turns one store-more fetch into a StoreMoreOption and, on the way, forwards any non-empty title
 * to the view model's loadMoreSubject.
 */
package com.velverel.app.ui.bookstore.storemore

import com.elritix.data.transform.ExceptionTransform
import io.reactivex.Single

class BookStoreMoreRequestMapper(private val viewModel: StoreMoreViewModel) :
    (Int) -> Single<StoreMoreOption> {

    override fun invoke(offset: Int): Single<StoreMoreOption> {
        return viewModel.repo.getBookStoreMore(viewModel.id)
            .map {
                if (it.title.isNotEmpty()) {
                    viewModel.loadMoreSubject.onNext(it.title)
                }
                // Only offset 0 with no books becomes DEFAULT, the empty state; an empty later
                // page is still a SuccessResult.
                if (offset == 0 && it.books.isEmpty()) {
                    StoreMoreType.DEFAULT
                } else SuccessResult(it) as StoreMoreOption
            }
            .onErrorReturn { mapError(it) }
    }

    private companion object {

        fun mapError(it: Throwable): StoreMoreOption =
            ErrorResult(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc)
    }
}
