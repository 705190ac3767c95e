/*
 * Exposes one PublishSubject of Any. bookRepo is only a constructor parameter, so it is not kept
 * as a field.
 */
package com.evbetor.app.ui.bookdetail

import com.elritix.data.BookDataRepository

class BookDetailStore(bookRepo: BookDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val subject = io.reactivex.subjects.PublishSubject.create<Any>()
}
