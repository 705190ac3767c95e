package com.evbetor.app.ui.booktopic

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BookTopicViewModel(
    val repo: RecommendDataRepository,
) : a_2(2) {
    // The fragment asks for the first page on attach and subscribes when its view is made, so
    // the last state is kept for it.
    val loadSubject = BehaviorSubject.create<Any?>()
    val selectionSubject = PublishSubject.create<Int>()

    init {
        // Each offset from selectionSubject is requested through BookSelectionRequestFunction,
        // and the resulting state is emitted on loadSubject.
        val disposable =
            selectionSubject.switchMapSingle(BookSelectionRequestFunction(this)::invoke)
                .subscribe(BookSelectionStateSink(this)::invoke)
        a(disposable)
    }
}
