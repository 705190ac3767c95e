package com.elritix.data.transform

import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.n0_2
import java.io.Serializable
import la.f

/**
 * The String constructor serves b() and the function constructor serves apply(). Calling the other
 * member throws ClassCastException.
 */
class InvalidateTrackerSource private constructor(private val data: Serializable) : la.g_2,
    qa.h_2 {

    constructor(payload: String) : this(payload as Serializable)

    constructor(computation: () -> Any?) : this(computation as Serializable)

    override fun b(emitter: f) {
        val msgKey = data as String
        if (!emitter.isCancelled) {
            val observer = k_2(
                n0_2(
                    io.reactivex.internal.operators.observable.i_2(AdsConfigTransform.invalidationSubject, 2),
                    LambdaAdapter(15, InvalidateTrackerAction(msgKey)),
                    1
                ),
                LambdaAdapter(
                    14,
                    DisposableEmitterCallback(
                        emitter
                    )
                ),
                io.reactivex.internal.functions.c_2.d
            ).e() as LambdaObserver<*>
            // Disposing the emitter also disposes its subscription to invalidationSubject.
            emitter.setDisposable(io.reactivex.disposables.c_2.a { observer.dispose() })
        }
        // Emits one signal at once, so subscribers get an initial value before any invalidation.
        if (!emitter.isCancelled) {
            emitter.onNext(AdsConfigTransform.signal)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        // The computation's result, null included, is wrapped in ValueHolder.
        return ValueHolder((data as () -> Any?).invoke())
    }
}
