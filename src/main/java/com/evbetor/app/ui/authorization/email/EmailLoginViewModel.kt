package com.evbetor.app.ui.authorization.email

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.p_2

/**
 * Each request wraps its repository call with a success handler and an error handler through
 * Function1Consumer, whose type number has no effect on behavior.
 */
class EmailLoginViewModel (val userRepository: UserRepository, val repository: AuthDataRepository) : a_2(2) {
    val userInfoSubject = s_2.m("create(...)")

    val errorSubject = s_2.n("create(...)")

    val emailCheckSubject = s_2.m("create(...)")

    val registerCodeSubject = s_2.m("create(...)")

    val loginSubject = s_2.m("create(...)")

    val registerSubject = s_2.m("create(...)")

    val bindSubject = s_2.m("create(...)")

    fun requestUserInfo() {
        a(p_2(userRepository.rxUser(), Function1Consumer(13, RequestUserInfoHandler(this)), io.reactivex.internal.functions.c_2.d).d())
    }

    fun checkEmail(email: String) {
        // The success handler wraps the repository Single first, and the error handler wraps that
        // result. The same two-layer wiring repeats in every request below.
        a(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.single.d_2(io.reactivex.internal.operators.single.d_2(repository.checkEmail(email), Function1Consumer(14, CheckEmailSuccessHandler(this)), 1), Function1Consumer(15, CheckEmailErrorHandler(this)), 0), 2), 3).g())
    }

    fun checkRegisterCode(email: String, emailCode: String) {
        // Uses the same "register" value that sendRegisterCode passes to sendNoLoginCode.
        a(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.single.d_2(io.reactivex.internal.operators.single.d_2(repository.checkEmailCodeNoLogin(email, "register", emailCode), Function1Consumer(9, CheckRegisterCodeSuccessHandler(this)), 1), Function1Consumer(10, CheckRegisterCodeErrorHandler(this)), 0), 2), 3).g())
    }

    /**
     * From EmailLoginClickListener2, pass arrives trimmed and 6–18 chars long.
     */
    fun emailLogin(email: String, pass: String) {
        a(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.single.d_2(io.reactivex.internal.operators.single.d_2(repository.emailLogin(email, pass), Function1Consumer(16, EmailLoginSuccessHandler(this)), 1), Function1Consumer(7, EmailLoginErrorHandler(this)), 0), 2), 3).g())
    }

    /**
     * From EmailLoginClickListener2, nick arrives trimmed at 2–16 chars and pass at 6–18.
     */
    fun registerEmail(email: String, pass: String, nick: String) {
        a(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.single.d_2(io.reactivex.internal.operators.single.d_2(repository.registerEmail(email, pass, nick), Function1Consumer(6, RegisterEmailSuccessHandler(this)), 1), Function1Consumer(8, RegisterEmailErrorHandler(this)), 0), 2), 3).g())
    }

    fun sendRegisterCode(email: String) {
        a(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.completable.d_2(io.reactivex.internal.operators.single.d_2(io.reactivex.internal.operators.single.d_2(repository.sendNoLoginCode(email, "register"), Function1Consumer(11, SendRegisterCodeSuccessHandler(this)), 1), Function1Consumer(12, SendRegisterCodeErrorHandler(this)), 0), 2), 3).g())
    }
}
