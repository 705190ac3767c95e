package com.velverel.app.ui.bookshelf.readlog

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import model.BookAndExtension

class ReadLogViewModel(
    private val repository: BookDataRepository,
    userRepository: UserRepository
) : a_2(2) {

    val readLogSubject: io.reactivex.subjects.c_2<List<BookAndExtension>> =
        io.reactivex.subjects.c_2()

    /**
     * Each call starts a new history subscription and pushes every result into readLogSubject.
     * Errors are only printed, so the subject never receives an error and the fragment's
     * subscription stays alive.
     */
    fun requestReadLogList() {
        a(
            repository.getBookHistory()
                .e({ readLogSubject.onNext(it) }, { it.printStackTrace() }, RequestMax.INSTANCE)
        )
    }

}
