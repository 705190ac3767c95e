package com.velverel.app.ui.bookshelf.shelf

import androidx.work.impl.s_2
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import com.elritix.data.ActDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.UserDataRepository
import app.data.util.ServiceLocator
import io.reactivex.internal.operators.flowable.`FlowableInternalHelper$RequestMax`
import io.reactivex.internal.operators.flowable.n0_2
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.single.h_2
import app.model.ShelfBook
import schedulers.SchedulerPool

/**
 * books holds the loaded shelf and selectedBooks the current selection; results are pushed through
 * the subjects.
 */
class ShelfViewModel(val userRepository: UserDataRepository, val bookRepository: BookDataRepository, actRepository: ActDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val loadingSubject = s_2.m("create(...)")
    val errorSubject = s_2.m("create(...)")
    val refreshSubject = s_2.m("create(...)")
    val books: ArrayList<ShelfBook> = ArrayList()
    val selectedBooks: ArrayList<ShelfBook> = ArrayList()
    val gradeSubject = s_2.n("create(...)")
    val localStore = BookShelfDataRepository(ServiceLocator.store)

    /**
     * This starts up to three independent subscriptions, for grade books, the bookshelf and user
     * info. Each one is handed to a().
     */
    fun loadShelf() {
        // Grade books are only requested for a signed-in user
        if (ServiceLocator.store.userId() > 0) {
            val gradeBooks = localStore.fetchGradeBooks().subscribeOn(SchedulerPool.io)
            // Type 1 turns any input into an empty list, and it is passed alongside the grade-book
            // request.
            val fallback = ShelfCallbacks(1)
            val guarded = h_2(gradeBooks, fallback, null)
            val onGradeBooks = `ShelfViewModel$requestBookGradeBook$subscribe$2`(this)
            val gradeConsumer = Function1Adapter(6, onGradeBooks)
            this.a(io.reactivex.internal.operators.single.d_2(guarded, gradeConsumer, 1).subscribe())
        }

        val bookshelf = bookRepository.bookshelf()
        val onShelf = `ShelfViewModel$requestBookshelf$subscribe$1`(this)
        val shelfMapper = Function1Adapter(7, onShelf)
        val mapped = n0_2(bookshelf, shelfMapper, 1)
        val onBooks = `ShelfViewModel$requestBookshelf$subscribe$2`(this)
        val booksConsumer = Function1Adapter(8, onBooks)
        val onError = `ShelfViewModel$requestBookshelf$subscribe$3`.INSTANCE
        // Bookshelf errors go to the onError consumer. RequestMax requests without bound.
        this.a(mapped.subscribe(booksConsumer, Function1Adapter(9, onError), `FlowableInternalHelper$RequestMax`.INSTANCE))
        val userInfo = userRepository.rxUser()
        val onUser = `ShelfViewModel$requestUserInfo$disposable$1`(this)
        val userConsumer = Function1Adapter(10, onUser)
        val onComplete = io.reactivex.internal.functions.c_2.d
        this.a(p_2(userInfo, userConsumer, onComplete).subscribe())
    }
}
