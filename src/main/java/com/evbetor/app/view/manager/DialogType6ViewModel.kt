package com.evbetor.app.view.manager

import app.model.ActionDetail
import com.elritix.data.BookDataRepository

class DialogType6ViewModel(val bookRepository: BookDataRepository, val detail: ActionDetail) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    /**
     * RequestBookshelfSubscribe1 pushes shelf book id lists into this subject.
     */
    val subject: io.reactivex.subjects.c_2<List<Int>> = androidx.work.impl.s_2.m("create(...)")
}
