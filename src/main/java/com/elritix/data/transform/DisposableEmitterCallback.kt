/*
 * Emits the shared AdsConfigTransform signal for each incoming message, ignoring the message text.
 */
package com.elritix.data.transform

import io.reactivex.FlowableEmitter

internal class DisposableEmitterCallback(private val emitter: FlowableEmitter<Any>) : (String) -> Unit {
    override fun invoke(msg: String) {
        emitter.onNext(AdsConfigTransform.signal)
    }
}
