/*
 * Holds the repositories used by the bind screen and two PublishSubjects: messages carries text to
 * show, and refreshSignal emits after a successful bind.
 */
package com.evbetor.app.ui.account

import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserRepository

class BindPhoneViewModel(val userRepository: UserRepository,
                         val authRepository: AuthDataRepository) : a_2(2) {

    val messages = PublishSubject.create<String>()
    val refreshSignal = PublishSubject.create<Any>()

}
