/*
 * Serves two roles depending on the constructor used: with a String key it is a Flowable source
 * that emits the shared signal once on subscription and again for every invalidation message
 * passing the key's filter; with a computation it is a mapper that reruns the computation and
 * wraps its result in ValueHolder.
 */
package com.elritix.data.transform

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableFilter
import java.io.Serializable

class InvalidateTrackerSource private constructor(private val data: Any) : FlowableOnSubscribe<Any>,
    Function<Any, Any> {

    /**
     * The casts pick the private Any constructor; without them these constructors would call
     * themselves.
     */
    constructor(payload: String) : this(payload as Serializable)

    constructor(computation: () -> Any?) : this(computation as Any)

    override fun subscribe(emitter: FlowableEmitter<Any>) {
        val msgKey = data as String
        if (!emitter.isCancelled) {
            val observer = ObservableFilter(
                    AdsConfigTransform.invalidationSubject.hide(),
                    LambdaAdapter(15, InvalidateTrackerAction(msgKey)),
            ).subscribe(
                LambdaAdapter(
                    14,
                    DisposableEmitterCallback(
                        emitter
                    )
                ),
            ) as LambdaObserver<*>
            emitter.setDisposable(Disposables.fromAction { observer.dispose() })
        }
        if (!emitter.isCancelled) {
            emitter.onNext(AdsConfigTransform.signal)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        return ValueHolder((data as () -> Any?).invoke())
    }
}
