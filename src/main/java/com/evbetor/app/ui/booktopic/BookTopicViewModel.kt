package com.evbetor.app.ui.booktopic

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.q_2
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f

class BookTopicViewModel(
    val repo: RecommendDataRepository,
) : a_2(2) {
    val loadSubject = c_2.create<Any?>()
    val selectionSubject = f.create<Any?>()

    init {
        // Each value from selectionSubject goes through repo.selectBook, then
        // BookTopicOperations.selection, and the result is emitted on loadSubject.
        val disposable =
            k_2(
                q_2(selectionSubject, BookTopicCallback(2) { repo.selectBook(it) }, 1)
                    .d(BookTopicOperations.selection),
                BookTopicCallback(3) { loadSubject.onNext(it) },
                io.reactivex.internal.functions.c_2.d,
            ).e()
        a(disposable)
    }
}
