package com.evbetor.app.ui.bookdetail.index

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import com.elritix.data.BookDataRepository
import com.elritix.data.BookQueryCallable
import com.elritix.data.UserRepository
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f
import app.model.Book
import model.BookSubscription
import app.model.ChapterItem
import app.model.ShelfBook
import workers.AppSchedulers

/**
 * The activity receives results only through the subjects below, and each one is observed on the
 * main thread there.
 */
class BookIndexViewModel(
    val bookId: Int,
    val bookRepo: BookDataRepository,
    val userRepo: UserRepository
): a_2(2) {
    /**
     * Set to true on any user emission and never reset here.
     */
    var loggedIn = false
    val subscriptionSubject: c_2<Book> = s_2.m("create(...)")
    val dataSubject: c_2<List<ChapterItem>> = s_2.m("create(...)")
    val loginSubject: c_2<BookSubscription> = s_2.m("create(...)")
    val buySubject: c_2<Array<String>> = s_2.m("create(...)")
    val downloadSubject: c_2<Any> = s_2.m("create(...)")
    val errorSubject: f<Any> = s_2.n("create(...)")
    val downloadStateSubject: c_2<ShelfBook> = s_2.m("create(...)")

    /**
     * Every user emission marks the user as logged in, then refetches the unlocked chapter ids.
     */
    fun observerUser() {
        val user = userRepo.observeUser()
        val checked = io.reactivex.internal.operators.flowable.p_2(user,
                FunctionConsumer(9) { _: Any? -> loggedIn = true }, io.reactivex.internal.functions.c_2.d)
        a(io.reactivex.internal.operators.flowable.p_2(checked,
                FunctionConsumer(10) { _: Any? -> requestSubscriptionIds() }, io.reactivex.internal.functions.c_2.d).d())
    }

    fun observerBook() {
        val book = bookRepo.getBook(bookId)
        a(io.reactivex.internal.operators.single.d_2(book,
                FunctionConsumer(8) { bookInfo: Any? -> subscriptionSubject.onNext(bookInfo as Book) }, 1).f())
    }

    fun requestSubscriptionIds() {
        val subscription = bookRepo.getSubscriptionIds(bookId)
        a(io.reactivex.internal.operators.single.d_2(subscription,
                FunctionConsumer(7) { ids: Any? -> loginSubject.onNext(ids as BookSubscription) }, 1).f())
    }

    fun requestLocalChapters() {
        val query = BookQueryCallable(bookRepo, bookId, 2)
        // The repository query runs on the io scheduler, off the main thread.
        val chapters = io.reactivex.internal.operators.single.b_2(query, 1)
                .i(AppSchedulers.io)
        a(io.reactivex.internal.operators.single.d_2(chapters,
                FunctionConsumer(6) { chapterList: Any? -> dataSubject.onNext(chapterList as List<ChapterItem>) }, 1).f())
    }

}
