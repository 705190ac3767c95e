package com.evbetor.app.ui.account

import app.model.UserInfo
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserRepository
import io.reactivex.subjects.PublishSubject

/**
 * Holds the repositories and the three streams ChangePassActivity observes (each through a
 * ChangePassConsumer of the same index).
 */
class ChangePassViewModel(val userRepository: UserRepository,
                          val authRepository: AuthDataRepository) : a_2(2) {

    /** The signed-in user, whose bound phone fills the phone field (consumer 0). */
    val actionSubject = PublishSubject.create<UserInfo>()

    /** Fires once the password was changed (consumer 1). */
    val bindResultSubject = PublishSubject.create<Any>()

    /** Messages for the snackbar: a sent SMS code or a resolved error (consumer 2). */
    val smsCodeSentSubject = PublishSubject.create<String>()
}
