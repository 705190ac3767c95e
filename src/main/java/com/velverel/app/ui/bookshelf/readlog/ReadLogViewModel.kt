/*
 * Fetches the book history from the repository and republishes each result on a BehaviorSubject,
 * so subscribers that arrive late still get the last list.
 */
package com.velverel.app.ui.bookshelf.readlog

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import app.model.ShelfBook as BookAndExtension
import io.reactivex.subjects.BehaviorSubject

class ReadLogViewModel(
    private val repository: BookDataRepository,
    userRepository: UserRepository
) : a_2(2) {

    val readLogSubject: BehaviorSubject<List<BookAndExtension>> =
        BehaviorSubject.create()

    /**
     * Each call makes a new subscription. Failures are only printed, so readLogSubject never
     * errors and its subscribers keep listening.
     */
    fun requestReadLogList() {
        a(
            repository.getBookHistory()
                .subscribe({ readLogSubject.onNext(it) }, { it.printStackTrace() })
        )
    }

}
