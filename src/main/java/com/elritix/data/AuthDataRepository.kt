/*
 * Wraps the remote sign-in and email-code endpoints as RxJava streams and mirrors each successful
 * sign-in into local store state. Each login or registration call goes to
 * store.api.client.apiService, then a doOnSuccess block writes the login status, retained account,
 * notice setting, QQ group, mail and user id into store.user and store.mail, then
 * ErrorResolverTransformer, then a map to the caller's model. The code-sending and code-checking
 * calls skip the local writes and reduce the response to its message text. Login history is read
 * back from store.user as a Flowable and joined with each account's stored profile.
 */
package com.elritix.data

import app.model.UserInfo
import com.elritix.data.network.model.AuthEmailModel
import com.elritix.data.network.model.EmailCheckModel
import com.elritix.data.network.model.EmailPasswordModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Holds no state of its own; every call reads or writes through store, so instances sharing one
 * Store share the same session data.
 */
@Suppress("TooManyFunctions")
class AuthDataRepository(
    val store: Store,
) {

    /**
     * isToken picks the key the Google credential is sent under: true sends it as id_token, false
     * as code, always after sns_platform in the ordered map. The SignInResult pairs the first user
     * in the response's data with its isNew flag.
     */
    fun loginWithGoogle(code: String, isToken: Boolean): Single<SignInResult> {
        return store.api.client.apiService
            .getSnsAuth(linkedMapOf("sns_platform" to "google", (if (isToken) "id_token" else "code") to code))
            .doOnSuccess {
                // These writes run only on a successful response and before
                // ErrorResolverTransformer sees it; a throw from any of them, including toLong on
                // a non-numeric group number, turns the Single into an error.
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
                store.user.setNotice(it.remind_stat.toNoticeSetting())
                store.mail.setQq(
                    if (it.qq_group_number.isBlank() || it.qq_group_chat.isBlank()) {
                        null
                    } else {
                        Qq(
                            it.qq_group_number.toLong(),
                            it.qq_group_chat
                        )
                    }
                )
                store.mail.setMail(it.email.toMail())
                store.user.setUserId(it)
            }
            .compose(ErrorResolverTransformer())
            .map { SignInResult(it.data.first().toUser(), it.isNew) }
    }

    /**
     * Same flow as the Google login, but the WeChat code always travels under the code key with
     * platform weixin.
     */
    fun loginWithWechat(code: String): Single<SignInResult> {
        return store.api.client.apiService
            .getSnsAuth(linkedMapOf("sns_platform" to "weixin", "code" to code))
            .doOnSuccess {
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
                store.user.setNotice(it.remind_stat.toNoticeSetting())
                store.mail.setQq(
                    if (it.qq_group_number.isBlank() || it.qq_group_chat.isBlank()) {
                        null
                    } else {
                        Qq(it.qq_group_number.toLong(), it.qq_group_chat)
                    }
                )
                store.mail.setMail(it.email.toMail())
                store.user.setUserId(it)
            }
            .compose(ErrorResolverTransformer())
            .map { SignInResult(it.data.first().toUser(), it.isNew) }
    }

    /**
     * Facebook sends its token under access_token rather than code.
     */
    fun loginWithFacebook(code: String): Single<SignInResult> {
        return store.api.client.apiService
            .getSnsAuth(linkedMapOf("sns_platform" to "facebook", "access_token" to code))
            .doOnSuccess {
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
                store.user.setNotice(it.remind_stat.toNoticeSetting())
                store.mail.setQq(
                    if (it.qq_group_number.isBlank() || it.qq_group_chat.isBlank()) {
                        null
                    } else {
                        Qq(it.qq_group_number.toLong(), it.qq_group_chat)
                    }
                )
                store.mail.setMail(it.email.toMail())
                store.user.setUserId(it)
            }
            .compose(ErrorResolverTransformer())
            .map { SignInResult(it.data.first().toUser(), it.isNew) }
    }

    /**
     * LINE, like Facebook, uses the access_token key; the local writes match the other social
     * logins.
     */
    fun loginWithLine(code: String): Single<SignInResult> {
        return store.api.client.apiService
            .getSnsAuth(linkedMapOf("sns_platform" to "line", "access_token" to code))
            .doOnSuccess {
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
                store.user.setNotice(it.remind_stat.toNoticeSetting())
                store.mail.setQq(
                    if (it.qq_group_number.isBlank() || it.qq_group_chat.isBlank()) {
                        null
                    } else {
                        Qq(it.qq_group_number.toLong(), it.qq_group_chat)
                    }
                )
                store.mail.setMail(it.email.toMail())
                store.user.setUserId(it)
            }
            .compose(ErrorResolverTransformer())
            .map { SignInResult(it.data.first().toUser(), it.isNew) }
    }

    /**
     * Creates an email account and signs it in at once, applying the same local writes as the
     * social logins, but the result carries no isNew flag.
     */
    fun registerEmail(email: String, pass: String, nick: String): Single<UserInfo> {
        return store.api.client.apiService
            .registerByEmail(EmailPasswordModel(email, pass, nick))
            .doOnSuccess {
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
                store.user.setNotice(it.remind_stat.toNoticeSetting())
                store.mail.setQq(
                    if ((it.qq_group_number.isEmpty()) || (it.qq_group_chat.isEmpty())) {
                        null
                    } else {
                        Qq(it.qq_group_number.toLong(), it.qq_group_chat)
                    }
                )
                store.mail.setMail(it.email.toMail())
                store.user.setUserId(it)
            }
            .compose(ErrorResolverTransformer())
            .map { it.data.first().toUser() }
    }

    /**
     * code defaults to null for a password-only login; AuthEmailModel receives it between the
     * email and the password.
     */
    fun emailLogin(email: String, pass: String, code: String? = null): Single<UserInfo> {
        return store.api.client.apiService
            .loginByEmail(AuthEmailModel(email, code, pass))
            .doOnSuccess {
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
                store.user.setNotice(it.remind_stat.toNoticeSetting())
                store.mail.setQq(
                    if ((it.qq_group_number.isEmpty()) || (it.qq_group_chat.isEmpty())) {
                        null
                    } else {
                        Qq(it.qq_group_number.toLong(), it.qq_group_chat)
                    }
                )
                store.mail.setMail(it.email.toMail())
                store.user.setUserId(it)
            }
            .compose(ErrorResolverTransformer())
            .map { it.data.first().toUser() }
    }

    /**
     * Here map runs before ErrorResolverTransformer, so the transformer sees only the message
     * string, and nothing is written to the store.
     */
    fun sendNoLoginCode(email: String, type: String): Single<String> {
        return store.api.client.apiService
            .sendEmail(email, type)
            .map { it.message }
            .compose(ErrorResolverTransformer())
    }

    /**
     * Unlike sendNoLoginCode, this call also forwards a password, which may be null.
     */
    fun sendLoginCode(email: String, type: String, password: String?): Single<String> {
        return store.api.client.apiService
            .sendLoginEmail(email, type, password)
            .map { it.message }
            .compose(ErrorResolverTransformer())
    }

    fun checkEmailCodeNoLogin(email: String, type: String, code: String): Single<String> {
        return store.api.client.apiService
            .verifyEmailCode(email, type, code)
            .map { it.message }
            .compose(ErrorResolverTransformer())
    }

    fun checkEmailCodeLogin(email: String, type: String, code: String): Single<String> {
        return store.api.client.apiService
            .loginByEmailCode(email, type, code)
            .map { it.message }
            .compose(ErrorResolverTransformer())
    }

    /**
     * Returns the EmailCheckModel as the API gives it, with only the error transformer applied.
     */
    fun checkEmail(email: String): Single<EmailCheckModel> {
        return store.api.client.apiService.checkEmail(email)
            .compose(ErrorResolverTransformer())
    }

    fun getPassCode(password: String): Single<String> {
        return store.api.client.apiService.checkPassword(password)
            .map { it.message }
            .compose(ErrorResolverTransformer())
    }

    /**
     * The arguments reach setEmailPassword as email, pass, code, type, an order that differs from
     * this signature. On success only the login status and retained account change; notice, QQ and
     * mail are left as they were.
     */
    fun changePass(email: String, code: String, pass: String, type: String): Single<String> {
        return store.api.client.apiService
            .setEmailPassword(email, pass, code, type)
            .doOnSuccess {
                store.user.setLoginStatusOnly(true)
                store.user.removeAllExcept(it.uid)
            }
            .compose(ErrorResolverTransformer())
            .map { it.message }
    }

    /** The accounts that signed in on this device, the latest first, with their kept profiles. */
    fun observeLoginHistory(): Flowable<List<UserInfo>> {
        // Each emission of observeUsers is mapped anew, reading every account's profile by uid at
        // that moment and passing null as the last argument to toUserInfo.
        return store.user.observeUsers()
            .map { items -> items.map { it.toUserInfo(store.user.readProfile(it.uid), null) } }
    }

    fun verifyMobile(mobile: String): Completable {
        // ignoreElement drops the response body, and the transformer's type argument is written
        // out as Any because a Completable carries no element type to infer it from.
        return store.api.client.apiService.sendSms(mobile).ignoreElement().compose(ErrorResolverTransformer<Any>())
    }
}
