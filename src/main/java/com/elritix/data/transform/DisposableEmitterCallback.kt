package com.elritix.data.transform

import la.f

internal class DisposableEmitterCallback(private val emitter: f) : (String) -> Unit {
    override fun invoke(msg: String) {
        // The message text is ignored, and every event emits the same shared signal.
        emitter.onNext(AdsConfigTransform.signal)
    }
}
