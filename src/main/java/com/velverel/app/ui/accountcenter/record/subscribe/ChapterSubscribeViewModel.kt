package com.velverel.app.ui.accountcenter.record.subscribe

import com.elritix.data.AccountDataRepository
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/** The chapters one batch purchase ([batchId]) of the book [bookId] unlocked, paged by offset. */
class ChapterSubscribeViewModel(
    val bookId: Int,
    val batchId: Int,
    val repository: AccountDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    /**
     * refreshSubject feeds the list. loadMoreSubject takes item counts as offsets.
     */
    val refreshSubject: BehaviorSubject<SubscribeRecordBase> = BehaviorSubject.create()
    val loadMoreSubject: PublishSubject<Int> = PublishSubject.create()

    /** Keeps the load pipeline until detach. */
    fun attach(disposable: Disposable) {
        a(disposable)
    }

    fun detach() {
        b()
    }
}
