package com.evbetor.app.ui.account

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserRepository

class BindPhoneViewModel(val userRepository: UserRepository,
                         val authRepository: AuthDataRepository) : a_2(2) {

    /**
     * Both subjects are fed by completion and error callbacks in BindPhoneActivity.
     */
    val messages = s_2.m("create(...)")
    val refreshSignal = s_2.m("create(...)")

}
