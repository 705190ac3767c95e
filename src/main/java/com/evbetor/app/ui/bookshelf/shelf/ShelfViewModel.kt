/*
 * Holds the bookshelf and user state for ShelfFragment in two BehaviorSubjects, so each new
 * subscriber gets the latest value at once. attach starts one request for each, and their results
 * are pushed into the subjects and exposed read-only through hide(). Each subscription goes to
 * addDisposable. deleteBook starts one separate deletion per id.
 */
package com.evbetor.app.ui.bookshelf.shelf

import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.BookRepository
import com.elritix.data.UserRepository
import com.elritix.domain.model.ShelfBook2
import app.model.UserInfo
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class ShelfViewModel(private val userRepository: UserRepository, private val bookRepository: BookRepository) : BaseViewModel() {

    private val mUserSubject = BehaviorSubject.create<UserInfo>()
    private val mBookshelfSubject = BehaviorSubject.create<List<ShelfBook2>>()

    /**
     * Set to true when the first user arrives and never set back to false here.
     */
    private var login = false

    override fun attach() {
        requestBookshelf()
        requestUserInfo()
    }

    private fun requestUserInfo() {
        addDisposable(userRepository.rxUser().a(Consumer<UserInfo> {
            login = true
            mUserSubject.onNext(it)
        }).c())
    }

    fun isLogin(): Boolean {
        return login
    }

    fun requestBookshelf() {
        // Errors are only printed, so the subject keeps the last list it received.
        bookRepository.getBookshelf().a(Consumer<List<ShelfBook2>> { mBookshelfSubject.onNext(it) }, Consumer<Throwable> { it.printStackTrace() }).also(this::addDisposable)
    }

    fun user(): Observable<UserInfo> = mUserSubject.hide()

    fun bookshelf(): Observable<List<ShelfBook2>> = mBookshelfSubject.hide()

    fun deleteBook(bookIds: Set<Int>) {
        for (bookId in bookIds) {
            io.reactivex.a_2.a(Action { bookRepository.deleteBook(bookId) }).b(io.reactivex.f.a_2.b()).c().also(this::addDisposable)
        }
    }
}
