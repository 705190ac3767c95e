package com.evbetor.app.view.manager

import app.model.ActionDetail
import app.model.Book
import io.reactivex.subjects.PublishSubject
import com.elritix.data.BookDataRepository

class DialogType6ViewModel(val bookRepository: BookDataRepository, val detail: ActionDetail) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    /**
     * RequestBookshelfSubscribe1 pushes shelf book id lists into this subject.
     */
    val subject: PublishSubject<List<Int>> = PublishSubject.create()

    /** The pop-up's books, which DialogType6 has fetched and stored through the batch call. */
    fun saveBooksToDatabase(): List<Book> = detail.books
}
