/*
 * Starts the repository requests of the email login and registration flow without returning a
 * result to the caller. Each method builds an Rx chain and attaches success and error handlers,
 * each wrapped in Function1Consumer with its own type code and given this view model. It then
 * passes the Disposable to a. Of the subjects, userInfoSubject replays its latest value to new
 * subscribers; the PublishSubjects deliver only to subscribers present when a value is emitted.
 */
package com.evbetor.app.ui.authorization.email

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.network.model.EmailCheckModel
import app.model.UserInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class EmailLoginViewModel (val userRepository: UserDataRepository, val repository: AuthDataRepository) : a_2(2) {
    val userInfoSubject = BehaviorSubject.create<UserInfo>()

    val errorSubject = PublishSubject.create<String>()

    val emailCheckSubject = PublishSubject.create<EmailCheckModel>()

    val registerCodeSubject = PublishSubject.create<String>()

    val loginSubject = PublishSubject.create<Boolean>()

    val registerSubject = PublishSubject.create<Boolean>()

    val bindSubject = PublishSubject.create<String>()

    fun requestUserInfo() {
        a(userRepository.rxUser().doOnNext(Function1Consumer(13, RequestUserInfoHandler(this))).subscribe())
    }

    fun checkEmail(email: String) {
        // doOnError runs first, and ignoreElement().onErrorComplete() then turns the failure into
        // completion, so subscribe() without an error callback receives none. The four methods
        // below use the same chain.
        a(repository.checkEmail(email).doOnSuccess(Function1Consumer(14, CheckEmailSuccessHandler(this))).doOnError(Function1Consumer(15, CheckEmailErrorHandler(this))).ignoreElement().onErrorComplete().subscribe())
    }

    fun checkRegisterCode(email: String, emailCode: String) {
        // Sends the same "register" purpose value that sendRegisterCode uses.
        a(repository.checkEmailCodeNoLogin(email, "register", emailCode).doOnSuccess(Function1Consumer(9, CheckRegisterCodeSuccessHandler(this))).doOnError(Function1Consumer(10, CheckRegisterCodeErrorHandler(this))).ignoreElement().onErrorComplete().subscribe())
    }

    /**
     * code defaults to null; the click listener's password login calls this without it.
     */
    fun emailLogin(email: String, pass: String, code: String? = null) {
        a(repository.emailLogin(email, pass, code).doOnSuccess(Function1Consumer(16, EmailLoginSuccessHandler(this))).doOnError(Function1Consumer(7, EmailLoginErrorHandler(this))).ignoreElement().onErrorComplete().subscribe())
    }

    fun registerEmail(email: String, pass: String, nick: String) {
        a(repository.registerEmail(email, pass, nick).doOnSuccess(Function1Consumer(6, RegisterEmailSuccessHandler(this))).doOnError(Function1Consumer(8, RegisterEmailErrorHandler(this))).ignoreElement().onErrorComplete().subscribe())
    }

    fun sendRegisterCode(email: String) {
        a(repository.sendNoLoginCode(email, "register").doOnSuccess(Function1Consumer(11, SendRegisterCodeSuccessHandler(this))).doOnError(Function1Consumer(12, SendRegisterCodeErrorHandler(this))).ignoreElement().onErrorComplete().subscribe())
    }
}
