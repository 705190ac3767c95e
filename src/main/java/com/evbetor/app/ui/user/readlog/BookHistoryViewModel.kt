package com.evbetor.app.ui.user.readlog

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository

class BookHistoryViewModel(private val repo: BookDataRepository) : a_2(2) {

    val resultSubject: io.reactivex.subjects.c_2<BookHistoryItem> = io.reactivex.subjects.c_2.create()
    val requestSubject: io.reactivex.subjects.f<String> = io.reactivex.subjects.f.create()

    init {
        // Every token pushed into requestSubject fetches one page of the user's read log.
        a(requestSubject
                .flatMapSingle { next ->
                    repo.getUserReadLog(next)
                            .map<BookHistoryItem> {
                                // A total of zero becomes LOADING, which the fragment shows as the
                                // empty view.
                                if (it.total == 0) {
                                    BookHistoryPlaceholder.LOADING
                                } else {
                                    SuccessState(it)
                                }
                            }
                            .onErrorReturn {
                                ErrorState(
                                        android.support.v4.media.session.b_2.q(it).getCode(),
                                        android.support.v4.media.session.b_2.q(it).getDesc()
                                )
                            }
                }
                .d(BookHistoryPlaceholder.EMPTY)
                .doOnNext { resultSubject.onNext(it) }
                .subscribe())
    }
}
