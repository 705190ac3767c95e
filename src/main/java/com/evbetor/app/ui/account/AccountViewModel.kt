package com.evbetor.app.ui.account

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.subjects.c_2

class AccountViewModel(
    val userRepository: UserDataRepository,
    val authRepository: AuthDataRepository,
) :
    a_2(2) {

    /**
     * One stream per event kind, so SMS-sent messages, bind results and actions are observed
     * separately.
     */
    val smsCodeSentSubject: c_2<String> = s_2.m("create(...)")
    val bindResultSubject: c_2<Any> = s_2.m("create(...)")
    val actionSubject: c_2<Any> = s_2.m("create(...)")

}
