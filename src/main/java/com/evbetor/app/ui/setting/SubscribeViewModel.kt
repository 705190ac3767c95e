package com.evbetor.app.ui.setting

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import io.reactivex.subjects.c_2
import app.model.Book

class SubscribeViewModel(val repository: BookDataRepository) : a_2(2) {

    /**
     * Fed by SubscribeListForwarder with each book list it receives.
     */
    val subscribeSubject: c_2<List<Book>> = s_2.m("create(...)")
}
