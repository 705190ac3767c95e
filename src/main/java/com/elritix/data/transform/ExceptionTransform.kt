/*
 * Turns any Throwable into a ResolvedErrorException and broadcasts server messages for certain
 * error codes. resolveError parses HTTP error bodies with a lazily built Moshi instance and, for
 * codes 5003 to 5999, pushes a MessageModel into expiredSubject before returning;
 * registerExpiredCallback is the consumer side, handing those messages to a callback at most once
 * per five-second window.
 */
package com.elritix.data.transform

import com.squareup.moshi.Moshi
import com.elritix.data.exception.ErrorModelJsonAdapter
import com.elritix.data.network.model.MessageModel
import com.elritix.domain.exception.ResolvedErrorException
import io.reactivex.Observable
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

object ExceptionTransform {

    val serializerLazy: Lazy<Moshi> = lazy { Moshi.Builder().build() }

    // Receives the server messages for error codes 5003..5999
    val expiredSubject: PublishSubject<MessageModel> = PublishSubject.create()

    fun resolveError(e: Throwable): ResolvedErrorException {
        e.printStackTrace()
        return when (e) {
            is HttpException ->
                try {
                    // If parsing throws or yields a null model, the whole try evaluates to null
                    // and the elvis below returns code -2 with UNKNOWN SYSTEM ERROR.
                    val error = e.response()?.errorBody()?.string() ?: ""
                    val model = ErrorModelJsonAdapter(serializerLazy.value).fromJson(error)
                    if (model != null) {
                        val msg = model.message
                        val code = model.code
                        try {
                            if (code in 5003..5999) expiredSubject.onNext(
                                MessageModel(
                                    code, msg
                                )
                            )
                            // Keeps the server's code and message and adds the HTTP status of the
                            // response.
                            ResolvedErrorException(code, msg, e.code())
                        } catch (ex: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                } catch (ex: Exception) {
                    null
                } ?: ResolvedErrorException(-2, "UNKNOWN SYSTEM ERROR")
            is IOException -> ResolvedErrorException(-1, "SERVER CONNECTION FAILED")
            is ResolvedErrorException -> e
            else -> ResolvedErrorException(-2, e.message ?: "UNKNOWN ERROR")
        }
    }

    private class ExpiredCallbackAction(
        private val action: (String) -> Unit
    ) : (MessageModel) -> Unit {
        override fun invoke(it: MessageModel) {
            action(it.message)
        }
    }

    fun registerExpiredCallback(action: (String) -> Unit): LambdaObserver<*> {
        // throttleFirst passes the first message and drops the rest for five seconds: messages at
        // 0 s, 2 s and 6 s reach the action at 0 s and 6 s. Messages sent before registration are
        // not replayed.
        val throttled: Observable<MessageModel> = expiredSubject.hide()
            .throttleFirst(5L, TimeUnit.SECONDS)
        return throttled.subscribe(
            LambdaAdapter(9, ExpiredCallbackAction(action)),
        ) as LambdaObserver<*>
    }
}
