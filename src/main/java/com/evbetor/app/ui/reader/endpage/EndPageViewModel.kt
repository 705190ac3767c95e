package com.evbetor.app.ui.reader.endpage

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.q_2

class EndPageViewModel(
    val userRepo: UserRepository,
    val bookId: Int,
    val bookRepo: BookDataRepository,
    val recommendRepository: RecommendDataRepository
) : a_2(2) {

    val bookSubject = s_2.m("create(...)")

    val endPageSubject = s_2.m("create(...)")

    val userSubject = s_2.m("create(...)")

    val pageIndexSubject = s_2.n("create(...)")

    val loadingSubject = s_2.m("create(...)")

    val stateSubject = s_2.m("create(...)")

    fun loadData() {
        val observer = ConsumerSingleObserver<Any>(
            EndPageCallback(4, FetchBookDisposable1(this)),
            EndPageCallback(5, FetchBookDisposable2)
        )
        // The observer is also handed to a() alongside the subscription.
        bookRepo.getBook(bookId).subscribe(observer)
        a(observer)

        val pageIndex = pageIndexSubject
        val endPageBooks = q_2(pageIndex, EndPageCallback(2, FetchEndPageBookDisposable1(this)), 1)
        val defaultHandler = io.reactivex.internal.functions.c_2.d
        a(
            k_2(endPageBooks, EndPageCallback(3, FetchEndPageBookDisposable2(this)), defaultHandler)
                .e()
        )

        // Emitted after the chain above is attached, so page 0 passes through it.
        pageIndexSubject.onNext(0)

        a(
            p_2(userRepo.rxUser(), EndPageCallback(1, ObserveUserDisposable1(this)), defaultHandler)
                .d()
        )
    }
}
