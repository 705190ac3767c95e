/*
 * Loads, binds and unbinds the user's linked sign-in platforms through the repository and reports
 * each step on Rx subjects for the UI to observe. stateSubject carries the latest account list or
 * its error. bindSubject and unbindSubject emit a loading state and then success or error for each
 * request. A successful bind or unbind triggers refreshBindAccounts, so stateSubject is updated
 * after every change.
 */
package com.evbetor.app.ui.account.bind

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserRepository
import com.elritix.data.network.model.SnsModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.BindInfo
import app.resource.ComponentResource
import app.resource.Resource
import app.resource.ErrorState
import com.elritix.data.transform.ExceptionTransform
import app.resource.ComponentStateLoading
import resource.ComponentStateSuccess

class BindViewModel(private val repository: UserRepository) : a_2(2) {

    /**
     * A BehaviorSubject keeps the last emitted state, so an observer that subscribes after the
     * load still gets the current accounts.
     */
    val stateSubject: BehaviorSubject<ComponentResource> = BehaviorSubject.create()
    /**
     * PublishSubjects deliver only to current observers, so a state emitted before an observer
     * subscribes is lost to it.
     */
    val unbindSubject: PublishSubject<ComponentResource> = PublishSubject.create()
    val bindSubject: PublishSubject<ComponentResource> = PublishSubject.create()

    /**
     * The WeChat bind's outcome as a Resource; its error lambda pushes an Error state with the
     * resolved code and message and no data.
     */
    val bindResult: PublishSubject<Resource<Any>> = PublishSubject.create()

    /**
     *请求所有账号信息
     */
    fun requestBindMessage() {
        // onErrorReturn turns a failure into an ErrorState item with null data. Both outcomes
        // therefore pass through doOnSuccess into stateSubject, and the stream never ends in an
        // error.
        val accounts = repository.bindAccount()
            .map { ComponentResource(ComponentStateSuccess, it) }
            .onErrorReturn { ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null) }
            .doOnSuccess { stateSubject.onNext(it) }
            .subscribe()
        a(accounts)
    }

    fun doBindAccount(token: String, platform: String, isIdToken: Boolean) {
        // Loading is emitted synchronously before the request starts, so observers can show
        // progress right away.
        bindSubject.onNext(ComponentResource(ComponentStateLoading, null))
        // Platform "google" with isIdToken true sends sns_platform and id_token. Platform "apple"
        // sends sns_platform and access_token.
        val params = mutableMapOf("sns_platform" to platform)
        if ("google" == platform) {
            // Google sign-in sends either an id token or an auth code
            params[if (isIdToken) "id_token" else "code"] = token
        } else {
            params["access_token"] = token
        }
        // ignoreElement discards the response body, so only completion or error matters. subscribe
        // gets empty handlers because doOnError has already reported the failure, and the empty
        // error handler keeps RxJava from treating the error as unhandled.
        val bindAccount = repository.store.api.client.apiService.bindAccount(params)
            .ignoreElement()
            .compose(ErrorResolverTransformer<Any>())
            .doOnError { bindSubject.onNext(ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)) }
            .doOnComplete {
                // Success carries an empty string as data. The refresh that follows then pushes
                // the new account list into stateSubject.
                bindSubject.onNext(ComponentResource(ComponentStateSuccess, ""))
                refreshBindAccounts()
            }
            .subscribe({}, {})
        a(bindAccount)
    }

    /**
     *刷新所有账号信息
     */
    fun refreshBindAccounts() {
        // This is the same pipeline as requestBindMessage. It runs after each successful bind or
        // unbind.
        val refreshBindAccounts = repository.bindAccount()
            .map { ComponentResource(ComponentStateSuccess, it) }
            .onErrorReturn { ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null) }
            .doOnSuccess { stateSubject.onNext(it) }
            .subscribe()
        a(refreshBindAccounts)
    }

    fun unbindPlatform(platform: String) {
        unbindSubject.onNext(ComponentResource(ComponentStateLoading, null))
        // The platform key is sent as an SnsModel body. Loading, error and completion are reported
        // on unbindSubject, just as doBindAccount reports on bindSubject.
        val unbindAccount = repository.store.api.client.apiService.unbindAccount(SnsModel(platform))
            .ignoreElement()
            .compose(ErrorResolverTransformer<Any>())
            .doOnError { unbindSubject.onNext(ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)) }
            .doOnComplete {
                unbindSubject.onNext(ComponentResource(ComponentStateSuccess, ""))
                refreshBindAccounts()
            }
            .subscribe({}, {})
        a(unbindAccount)
    }
}
