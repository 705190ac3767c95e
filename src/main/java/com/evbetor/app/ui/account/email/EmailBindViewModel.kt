package com.evbetor.app.ui.account.email

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.observable.i_2
import la.n_2

/**
 * Handles the email bind, change-email, reset-password and retrieve-password flows. Each action
 * sends one request and reports through subjects: success or code-sent signals on success, and a
 * reply message or error message on toastSubject otherwise.
 */
class EmailBindViewModel(
    private val userRepository: UserRepository,
    private val repository: AuthDataRepository
) : a_2(2) {

    private val bindCodeSubject = s_2.m("create(...)")

    private val passStateSubject = s_2.n("create(...)")

    fun observePassState(): n_2 = i_2(passStateSubject, 2)

    private val loadingSubject = s_2.m("create(...)")

    private val successSubject = s_2.m("create(...)")

    private val errorSubject = s_2.m("create(...)")

    private val codeSentSubject = s_2.m("create(...)")

    private val timerSubject = s_2.m("create(...)")

    private val toastSubject = s_2.m("create(...)")

    /**
     * Every emission of rxUser pushes that user's emailPass, so observePassState sees each later
     * user value as well as the first.
     */
    fun requestUserInfo() {
        val subscribe = p_2(userRepository.rxUser(), { user ->
            passStateSubject.onNext(user.emailPass)
        }, io.reactivex.internal.functions.c_2.d).d()
        a(subscribe)
    }

    /**
     * The whole successful response goes to bindCodeSubject, not just a flag, so subscribers can
     * read its fields; a failed reply only produces a toast.
     */
    fun getPassCode(pass: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.getPassCode(pass), { response ->
            if (response.isSuccess) {
                bindCodeSubject.onNext(response)
            } else {
                // A failed reply without a message shows nothing to the user; the same holds for
                // errors whose message is null.
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            // The stack trace is printed even when the message was null and no toast was shown.
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * changePass takes the purpose as its last argument: "bind" here, "reset_pass" in
     * resetEmailPass and "retrieve_pass" in retrieveEmailPass.
     */
    fun setEmailPass(email: String, code: String, pass: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.changePass(email, code, pass, "bind"), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    fun checkChangeEmailCode(email: String, code: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.checkEmailCodeLogin(email, "reset_email", code), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        // loadingSubject is written only here and in checkBindEmailCode, and only with false;
        // nothing in this class ever sets it to true.
        val finished = io.reactivex.internal.operators.single.e_2(withError, {
            loadingSubject.onNext(false)
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(finished, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * passCode is forwarded to sendLoginCode as its third argument; the other sendLoginCode calls
     * pass null there.
     */
    fun sendChangeEmailCode(email: String, passCode: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.sendLoginCode(email, "reset_email", passCode), { response ->
            if (response.isSuccess) {
                // Every successful send pushes the timer value before codeSentSubject, so
                // subscribers to both see the timer first. The value is always 60 in this class.
                timerSubject.onNext(60)
                codeSentSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    fun sendChangePassCode(email: String) {
        val withError = io.reactivex.internal.operators.single.d_2(repository.sendLoginCode(email, "reset_pass", null), { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val withSuccess = io.reactivex.internal.operators.single.d_2(withError, { response ->
            if (response.isSuccess) {
                timerSubject.onNext(60)
                codeSentSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withSuccess, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * With withTimer false a successful send still signals codeSentSubject, but timerSubject gets
     * no new value.
     */
    fun sendBindEmailCode(email: String, withTimer: Boolean) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.sendLoginCode(email, "bind", null), { response ->
            if (response.isSuccess) {
                if (withTimer) {
                    timerSubject.onNext(60)
                }

                codeSentSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * Only the error handler is attached, so a reply posts nothing: no timer value, no
     * codeSentSubject signal, and no toast even when isSuccess is false. sendBindEmailCode is the
     * variant that reports the reply.
     */
    fun sendBindEmailCode1(email: String) {
        val withError = io.reactivex.internal.operators.single.d_2(repository.sendLoginCode(email, "bind", null), { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * "bind" matches the purpose passed by sendBindEmailCode and setEmailPass. Each flow uses one
     * purpose string across its send, check and change calls, for example "reset_pass" in
     * sendChangePassCode, checkChangePassCode and resetEmailPass.
     */
    fun checkBindEmailCode(email: String, code: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.checkEmailCodeLogin(email, "bind", code), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val finished = io.reactivex.internal.operators.single.e_2(withError, {
            loadingSubject.onNext(false)
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(finished, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * Like sendBindEmailCode1, only the error handler is attached, so replies of either kind emit
     * nothing. sendChangeEmailCode takes the same arguments and reports the reply.
     */
    fun sendChangeEmailCode1(email: String, passCode: String) {
        val withError = io.reactivex.internal.operators.single.d_2(repository.sendLoginCode(email, "reset_email", passCode), { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    fun checkChangePassCode(email: String, code: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.checkEmailCodeLogin(email, "reset_pass", code), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    fun resetEmailPass(email: String, code: String, pass: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.changePass(email, code, pass, "reset_pass"), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    /**
     * The retrieve flow uses the NoLogin repository calls, while every other flow here uses the
     * login variants. sendRetrievePassCode, checkRetrievePassCode and retrieveEmailPass all pass
     * the purpose "retrieve_pass".
     */
    fun sendRetrievePassCode(email: String) {
        val withError = io.reactivex.internal.operators.single.d_2(repository.sendNoLoginCode(email, "retrieve_pass"), { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val withSuccess = io.reactivex.internal.operators.single.d_2(withError, { response ->
            if (response.isSuccess) {
                timerSubject.onNext(60)
                codeSentSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withSuccess, 2), 3
        ).g()
        a(subscribe)
    }

    fun checkRetrievePassCode(email: String, code: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.checkEmailCodeNoLogin(email, "retrieve_pass", code), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

    fun retrieveEmailPass(email: String, code: String, pass: String) {
        val withSuccess = io.reactivex.internal.operators.single.d_2(repository.changePass(email, code, pass, "retrieve_pass"), { response ->
            if (response.isSuccess) {
                successSubject.onNext(Any())
            } else {
                response.message?.let { toastSubject.onNext(it) }
            }
        }, 1)
        val withError = io.reactivex.internal.operators.single.d_2(withSuccess, { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }, 0)
        val subscribe = io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.completable.d_2(withError, 2), 3
        ).g()
        a(subscribe)
    }

}
