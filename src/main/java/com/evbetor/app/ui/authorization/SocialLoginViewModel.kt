package com.evbetor.app.ui.authorization

import ae.MessageResult
import app.resource.ComponentResource
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import io.reactivex.subjects.PublishSubject

/**
 * Each login method builds the same chain over a different repository call; only the repository
 * method and the adapter tags differ.
 */
class SocialLoginViewModel(
    val repository: AuthDataRepository
) : a_2(2) {
    val subject = PublishSubject.create<ComponentResource>()

    /**
     * The login lambdas that report on two subjects (the LINE, Twitter and WeChat ones): true when
     * the sign-in went through, false ahead of its error on [loginError].
     */
    val loginSuccess: PublishSubject<Boolean> = PublishSubject.create()

    /** The code and message of a failed sign-in, after false on [loginSuccess]. */
    val loginError: PublishSubject<MessageResult> = PublishSubject.create()

    fun loginWithFacebook(token: String) {
        // Runs the login and pushes its result to subject.
        val login = repository.loginWithFacebook(token)
        val observed = login.map(LoginSuccessResource("facebook"))
        val recovered = observed.onErrorReturn(LoginErrorResource("facebook"))
        // This is the only step that forwards a login result to subject.
        val published = recovered.doOnSuccess { subject.onNext(it) }
        val completable = published.ignoreElement()
        a(completable.onErrorComplete().subscribe())
    }

    /**
     * fromLoginPage is passed to the repository unchanged.
     */
    fun loginWithGoogle(token: String, fromLoginPage : Boolean) {
        val login = repository.loginWithGoogle(token, fromLoginPage)
        val observed = login.map(LoginSuccessResource("google"))
        val recovered = observed.onErrorReturn(LoginErrorResource("google"))
        val published = recovered.doOnSuccess { subject.onNext(it) }
        val completable = published.ignoreElement()
        a(completable.onErrorComplete().subscribe())
    }

    fun loginWithLine(token: String) {
        val login = repository.loginWithLine(token)
        val observed = login.map(LoginSuccessResource("line"))
        val recovered = observed.onErrorReturn(LoginErrorResource("line"))
        val published = recovered.doOnSuccess { subject.onNext(it) }
        val completable = published.ignoreElement()
        a(completable.onErrorComplete().subscribe())
    }
}
