/*
 * Turns page tokens pushed into requestSubject into results republished on resultSubject. Each
 * token calls getUserReadLog. A page with total 0 becomes BookHistoryPlaceholder.LOADING, any
 * other page becomes SuccessState, and a failure becomes ErrorState with a code and description
 * from ExceptionTransform. BookHistoryPlaceholder.EMPTY is emitted first, on subscription.
 */
package com.evbetor.app.ui.user.readlog

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.subjects.PublishSubject

class BookHistoryViewModel(private val repo: BookDataRepository) : a_2(2) {

    val resultSubject: PublishSubject<BookHistoryItem> = PublishSubject.create()
    val requestSubject: PublishSubject<String> = PublishSubject.create()

    init {
        a(requestSubject
                .flatMapSingle { next ->
                    repo.getUserReadLog(next)
                            .map<BookHistoryItem> {
                                if (it.total == 0) {
                                    BookHistoryPlaceholder.LOADING
                                } else {
                                    SuccessState(it)
                                }
                            }
                            .onErrorReturn {
                                ErrorState(
                                        ExceptionTransform.resolveError(it).code,
                                        ExceptionTransform.resolveError(it).desc
                                )
                            }
                }
                .startWith(BookHistoryPlaceholder.EMPTY)
                .doOnNext { resultSubject.onNext(it) }
                .subscribe())
    }
}
