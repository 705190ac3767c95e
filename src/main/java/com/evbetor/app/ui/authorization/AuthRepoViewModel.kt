/*
 * Holds a UserRepository and a PublishSubject of Any, extending a_2 with argument 2.
 */
package com.evbetor.app.ui.authorization

import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserRepository

class AuthRepoViewModel(
    val repo: UserRepository
) : a_2(2) {
    val subject = PublishSubject.create<Any>()
}
