/*
 * Holds the user and auth repositories and three PublishSubjects that carry account events to
 * subscribers; AccountNotifyTask pushes into two of them.
 */
package com.evbetor.app.ui.account

import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository

class AccountViewModel(
    val userRepository: UserDataRepository,
    val authRepository: AuthDataRepository,
) :
    a_2(2) {

    /**
     * A PublishSubject replays nothing, so observers subscribing after an emission miss it.
     */
    val smsCodeSentSubject: PublishSubject<String> = PublishSubject.create()
    val bindResultSubject: PublishSubject<Any> = PublishSubject.create()
    val actionSubject: PublishSubject<Any> = PublishSubject.create()

}
