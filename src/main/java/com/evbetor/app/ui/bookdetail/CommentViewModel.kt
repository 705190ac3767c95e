package com.evbetor.app.ui.bookdetail

import com.elritix.data.CommentDataRepository

/**
 * commentSubject receives the input text that CommentDialog submits.
 */
class CommentViewModel(val commentRepo: CommentDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val commentSubject = io.reactivex.subjects.f<Any>()
}
