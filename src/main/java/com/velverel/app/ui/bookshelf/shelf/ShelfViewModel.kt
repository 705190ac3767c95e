/*
 * Starts the shelf screen's data streams and registers every resulting Disposable through the
 * inherited a method. Grade books are loaded first, on the io scheduler, and only for a signed-in
 * user. The bookshelf stream is then mapped and delivered to BookshelfSubscriber, and user info
 * goes to UserInfoDisposable.
 */
package com.velverel.app.ui.bookshelf.shelf

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import com.elritix.data.ActDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.UserDataRepository
import app.data.util.ServiceLocator
import io.reactivex.internal.functions.Functions
import app.model.GradeBook
import app.model.ShelfBook
import app.model.UserInfo
import io.reactivex.schedulers.Schedulers

class ShelfViewModel(val userRepository: UserDataRepository, val bookRepository: BookDataRepository, actRepository: ActDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val loadingSubject = PublishSubject.create<UserInfo>()
    val errorSubject = BehaviorSubject.create<List<ShelfBook>>()
    val refreshSubject = PublishSubject.create<Any>()
    val books: ArrayList<ShelfBook> = ArrayList()
    val selectedBooks: ArrayList<ShelfBook> = ArrayList()
    val gradeSubject = PublishSubject.create<List<ShelfBook>>()
    val localStore = BookShelfDataRepository(ServiceLocator.store)

    fun loadShelf() {
        // Grade books are only requested for a signed-in user
        if (ServiceLocator.store.userId() > 0) {
            val gradeBooks = localStore.fetchGradeBooks().subscribeOn(Schedulers.io())
            val fallback = ShelfCallbacks(1)
            // A failed fetch becomes an empty list through ShelfCallbacks type 1, so the grade
            // subscriber gets no books instead of an error.
            val guarded = gradeBooks.onErrorReturn { fallback.apply(it) as List<GradeBook> }
            val onGradeBooks = BookGradeSubscriber(this)
            val gradeConsumer = Function1Adapter(6, onGradeBooks)
            this.a(guarded.subscribe(gradeConsumer, Functions.ON_ERROR_MISSING))
        }

        val bookshelf = bookRepository.bookshelf()
        val onShelf = BookshelfMapper(this)
        val shelfMapper = Function1Adapter(7, onShelf)
        val mapped = bookshelf.map(shelfMapper)
        val onBooks = BookshelfSubscriber(this)
        val booksConsumer = Function1Adapter(8, onBooks)
        val onError = BookshelfErrorHandler
        // BookshelfSubscriber receives the output of BookshelfMapper rather than the raw bookshelf
        // value; errors go to BookshelfErrorHandler, and completion does nothing.
        this.a(mapped.subscribe(booksConsumer, Function1Adapter(9, onError), Functions.EMPTY_ACTION))
        val userInfo = userRepository.rxUser()
        val onUser = UserInfoDisposable(this)
        val userConsumer = Function1Adapter(10, onUser)
        // This is passed as the error consumer below and ignores the Throwable, so a failing user
        // stream is dropped silently.
        val onComplete = Functions.emptyConsumer<Throwable>()
        this.a(userInfo.subscribe(userConsumer, onComplete))
    }
}
