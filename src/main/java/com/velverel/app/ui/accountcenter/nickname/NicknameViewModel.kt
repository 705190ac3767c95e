package com.velverel.app.ui.accountcenter.nickname

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserRepository

/**
 * Exposes the repository and three subjects to the nickname screen.
 */
class NicknameViewModel(val repository: UserRepository) : a_2(2) {
    val nicknameSubject = s_2.m("create(...)")
    val resultSubject = s_2.n("create(...)")
    val errorSubject = s_2.n("create(...)")
}
