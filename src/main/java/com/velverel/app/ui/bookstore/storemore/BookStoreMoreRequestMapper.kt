package com.velverel.app.ui.bookstore.storemore

import android.support.v4.media.session.b_2
import io.reactivex.Single

class BookStoreMoreRequestMapper(private val viewModel: StoreMoreViewModel) :
    (Int) -> Single<StoreMoreOption> {

    override fun invoke(offset: Int): Single<StoreMoreOption> {
        // The offset is not sent; it only decides whether an empty result counts as an empty page.
        return viewModel.repository.getRecommendMore(viewModel.tagId)
            .map {
                if (it.title.isNotEmpty()) {
                    viewModel.loadMoreSubject.onNext(it.title)
                }
                // An empty first page becomes DEFAULT; an empty later page is a success without
                // books.
                if (offset == 0 && it.books.isEmpty()) {
                    StoreMoreType.DEFAULT
                } else SuccessResult(it)
            }
            .onErrorReturn { mapError(it) }
    }

    private companion object {

        fun mapError(it: Throwable): StoreMoreOption =
            ErrorResult(b_2.q(it).code, b_2.q(it).desc)
    }
}
