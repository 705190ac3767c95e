/*
 * Runs the account e-mail operations against the auth repository and reports their outcomes only
 * through subjects the view subscribes to. These operations are sending and checking codes for
 * binding, e-mail change, password reset and password retrieval, and setting passwords. Each
 * operation method starts one repository request and maps a String reply to successSubject,
 * codeSentSubject or timerSubject. Any other reply, or an error message, goes to toastSubject, and
 * the request is then subscribed with errors swallowed. Every operation shares the same
 * successSubject and toastSubject, so a subscriber knows which request finished only from which
 * method it called. requestUserInfo separately feeds the current user into bindCodeSubject.
 */
package com.evbetor.app.ui.account.email

import app.model.UserInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserRepository

class EmailBindViewModel(
    private val userRepository: UserRepository,
    private val repository: AuthDataRepository
) : a_2(2) {

    /**
     * A BehaviorSubject keeps the most recent user, so a view that subscribes after
     * requestUserInfo has emitted still receives it.
     */
    val bindCodeSubject: BehaviorSubject<UserInfo> = BehaviorSubject.create()

    private val passStateSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * hide() hands out a plain Observable, so callers can observe the subject but cannot emit into
     * it.
     */
    fun observePassState(): Observable<Any> = passStateSubject.hide()

    /**
     * This class only ever emits false here, from the doFinally steps of checkChangeEmailCode and
     * checkBindEmailCode.
     */
    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Shared by every operation that reports success: getPassCode puts the reply string here, and
     * all the others push a bare Any().
     */
    val successSubject: PublishSubject<Any> = PublishSubject.create()

    val errorSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Fires for each String reply to sendChangeEmailCode, sendChangePassCode, sendBindEmailCode or
     * sendRetrievePassCode; the methods ending in 1 never fire it.
     */
    val codeSentSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Receives 60 just before codeSentSubject fires, except when sendBindEmailCode is called with
     * withTimer false.
     */
    val timerSubject: PublishSubject<Int> = PublishSubject.create()

    val toastSubject: PublishSubject<String> = PublishSubject.create()

    /** The messages to show: a refused request's reason. */
    fun observeState(): Observable<String> = toastSubject.hide()

    fun requestUserInfo() {
        // doOnNext relays every user the repository emits, not only the first, so later updates
        // also reach bindCodeSubject while the subscription is active.
        val subscribe = userRepository.rxUser().doOnNext { user ->
            bindCodeSubject.onNext(user)
        }.subscribe()
        a(subscribe)
    }

    /**
     * The whole successful response goes to successSubject, not just a flag, so subscribers can
     * read it; a failed reply only produces a toast.
     */
    fun getPassCode(pass: String) {
        val withSuccess = repository.getPassCode(pass).doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(response)
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        // If error.message is null, no toast is sent and only the stack trace is printed.
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        // ignoreElement drops the reply, which was already handled above. onErrorComplete turns a
        // failure into completion, so the bare subscribe() has no error left to deliver; the toast
        // comes from doOnError instead.
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun setEmailPass(email: String, code: String, pass: String) {
        // Passes the same "bind" string as sendBindEmailCode and checkBindEmailCode. Unlike
        // getPassCode, success here sends a fresh Any() rather than the reply.
        val withSuccess = repository.changePass(email, code, pass, "bind").doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    /**
     * Checks the account password before an e-mail change; the reply (the pass code) arrives on
     * successSubject as getPassCode gives it.
     */
    fun verifyPassword(password: String) = getPassCode(password)

    /** Sends the change-email code again; as sendChangeEmailCode1, only errors are reported. */
    fun sendChangeEmailCodeRetry(email: String, passCode: String) = sendChangeEmailCode1(email, passCode)

    fun checkChangeEmailCode(email: String, code: String) {
        // Uses the "reset_email" string, the same one sendChangeEmailCode and sendChangeEmailCode1
        // send.
        val withSuccess = repository.checkEmailCodeLogin(email, "reset_email", code).doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        // doFinally runs after success, failure or disposal alike, so false reaches loadingSubject
        // once the request ends, whichever branch above ran.
        val finished = withError.doFinally {
            loadingSubject.onNext(false)
        }
        val subscribe = finished.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun sendChangeEmailCode(email: String, passCode: String) {
        val withSuccess = repository.sendLoginCode(email, "reset_email", passCode).doOnSuccess { response ->
            if (response is String) {
                // timerSubject gets 60 before codeSentSubject fires, so a subscriber to both
                // already has the timer value when it reacts to the sent signal.
                timerSubject.onNext(60)
                codeSentSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun sendChangePassCode(email: String) {
        // Here doOnError sits upstream of doOnSuccess, so an exception thrown inside the success
        // callback skips this toast and is only swallowed by onErrorComplete. In the methods that
        // chain doOnError after doOnSuccess, such an exception would be toasted.
        val withError = repository.sendLoginCode(email, "reset_pass", null).doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val withSuccess = withError.doOnSuccess { response ->
            if (response is String) {
                timerSubject.onNext(60)
                codeSentSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val subscribe = withSuccess.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun sendBindEmailCode(email: String, withTimer: Boolean) {
        // withTimer only decides whether 60 goes to timerSubject; codeSentSubject fires for every
        // String reply either way.
        val withSuccess = repository.sendLoginCode(email, "bind", null).doOnSuccess { response ->
            if (response is String) {
                if (withTimer) {
                    timerSubject.onNext(60)
                }

                codeSentSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun sendBindEmailCode1(email: String) {
        // Only failures are surfaced. A successful reply of any kind produces no event, including
        // a non-String one that the other send methods would toast.
        val withError = repository.sendLoginCode(email, "bind", null).doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun checkBindEmailCode(email: String, code: String) {
        val withSuccess = repository.checkEmailCodeLogin(email, "bind", code).doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        // As in checkChangeEmailCode, false is pushed after any outcome; the other check methods
        // never touch loadingSubject.
        val finished = withError.doFinally {
            loadingSubject.onNext(false)
        }
        val subscribe = finished.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun sendChangeEmailCode1(email: String, passCode: String) {
        // Same request as sendChangeEmailCode minus the success handling, so neither timerSubject
        // nor codeSentSubject fires.
        val withError = repository.sendLoginCode(email, "reset_email", passCode).doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun checkChangePassCode(email: String, code: String) {
        // Checks against the "reset_pass" string used by sendChangePassCode; resetEmailPass sends
        // the same string to changePass.
        val withSuccess = repository.checkEmailCodeLogin(email, "reset_pass", code).doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun resetEmailPass(email: String, code: String, pass: String) {
        val withSuccess = repository.changePass(email, code, pass, "reset_pass").doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun sendRetrievePassCode(email: String) {
        // sendNoLoginCode, unlike the sendLoginCode calls above, takes no pass code argument. Its
        // doOnError is upstream of doOnSuccess, as in sendChangePassCode.
        val withError = repository.sendNoLoginCode(email, "retrieve_pass").doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val withSuccess = withError.doOnSuccess { response ->
            if (response is String) {
                timerSubject.onNext(60)
                codeSentSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val subscribe = withSuccess.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun checkRetrievePassCode(email: String, code: String) {
        // Paired with sendRetrievePassCode through the shared "retrieve_pass" string and the
        // no-login repository variant.
        val withSuccess = repository.checkEmailCodeNoLogin(email, "retrieve_pass", code).doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

    fun retrieveEmailPass(email: String, code: String, pass: String) {
        // Ends the "retrieve_pass" sequence via changePass. Success emits a bare Any() on
        // successSubject, which a subscriber cannot tell apart from the other flows' successes.
        val withSuccess = repository.changePass(email, code, pass, "retrieve_pass").doOnSuccess { response ->
            if (response is String) {
                successSubject.onNext(Any())
            } else {
                response.let { toastSubject.onNext(it) }
            }
        }
        val withError = withSuccess.doOnError { error ->
            error.message?.let { toastSubject.onNext(it) }
            error.printStackTrace()
        }
        val subscribe = withError.ignoreElement()
            .onErrorComplete()
        .subscribe()
        a(subscribe)
    }

}
