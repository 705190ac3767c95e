/*
 * Holds a book repository and a PublishSubject of book lists; observers receive only lists emitted
 * after they subscribe.
 */
package com.evbetor.app.ui.setting

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import io.reactivex.subjects.PublishSubject
import model.BookInfo

class SubscribeViewModel(val repository: BookDataRepository) : a_2(2) {

    val subscribeSubject: PublishSubject<List<BookInfo>> = PublishSubject.create()
}
