package com.evbetor.app.ui.authorization

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.google.firebase.concurrent.i_2
import com.evbetor.app.ui.account.email.actfragment.CallbackAdapter
import com.elritix.data.AuthDataRepository

/**
 * Each login method builds the same chain over a different repository call; only the repository
 * method and the adapter tags differ.
 */
class SocialLoginViewModel(
    val repository: AuthDataRepository
) : a_2(2) {
    val subject = s_2.n("create(...)")

    fun loginWithFacebook(token: String) {
        // Runs the login and pushes its result to subject.
        val login = repository.loginWithFacebook(token)
        val observed = io.reactivex.internal.operators.single.e_2(login, CallbackAdapter(22) { }, 2)
        val recovered = io.reactivex.internal.operators.single.h_2(observed, i_2(21), null)
        // This is the only step that forwards a login result to subject; the callback on the first
        // step does nothing.
        val published = io.reactivex.internal.operators.single.d_2(recovered, CallbackAdapter(24) { subject.onNext(it) }, 1)
        val completable = io.reactivex.internal.operators.completable.d_2(published, 2)
        a(io.reactivex.internal.operators.completable.d_2(completable, 3).g())
    }

    /**
     * fromLoginPage is passed to the repository unchanged.
     */
    fun loginWithGoogle(token: String, fromLoginPage : Boolean) {
        val login = repository.loginWithGoogle(token, fromLoginPage)
        val observed = io.reactivex.internal.operators.single.e_2(login, CallbackAdapter(25) { }, 2)
        val recovered = io.reactivex.internal.operators.single.h_2(observed, i_2(22), null)
        val published = io.reactivex.internal.operators.single.d_2(recovered, CallbackAdapter(26) { subject.onNext(it) }, 1)
        val completable = io.reactivex.internal.operators.completable.d_2(published, 2)
        a(io.reactivex.internal.operators.completable.d_2(completable, 3).g())
    }

    fun loginWithLine(token: String) {
        val login = repository.loginWithLine(token)
        val observed = io.reactivex.internal.operators.single.e_2(login, CallbackAdapter(27) { }, 2)
        val recovered = io.reactivex.internal.operators.single.h_2(observed, i_2(23), null)
        val published = io.reactivex.internal.operators.single.d_2(recovered, CallbackAdapter(28) { subject.onNext(it) }, 1)
        val completable = io.reactivex.internal.operators.completable.d_2(published, 2)
        a(io.reactivex.internal.operators.completable.d_2(completable, 3).g())
    }
}
