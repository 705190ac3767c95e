/*
 * Builds one of two sources, chosen by constructor: editor actions of a TextView filtered by a
 * SearchTypeFilter, or the result of applying a Function to a source value. Mode 0 gives each
 * subscriber its own TextViewEditorActionDisposable. Mode 1 applies the mapper per subscription
 * and either emits a Callable's single value or subscribes the observer to the mapped source.
 */
package ui.rxbinding.widget

import android.widget.TextView
import com.facebook.appevents.i_2
import com.evbetor.app.ui.search.SearchTypeFilter
import f4.g_2
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable
import java.util.concurrent.Callable
import la.n_2
import la.p_2
import la.q_2
import io.reactivex.functions.Function

// mode 0: 监听 TextView 的编辑器动作; mode 1: 将 source 映射为 ObservableSource 后订阅
class TextViewEventObservable private constructor(private val mode: Int, private val source: Any, private val target: Any) : n_2() {

    // 输入框  通过构造方法初始化
    constructor(view: TextView, handler: SearchTypeFilter) : this(0,view, handler)

    constructor(source: Any, target: Function<Any, Any>) : this(1,source, target)


    override fun h(observer: q_2) {
        when (mode) {
           // Nothing is wired when g_2.b(observer) is false. Otherwise onSubscribe comes before
           // the listener is set, so the observer holds its disposable before any action arrives.
           0-> if (g_2.b(observer)) {
                val listener = TextViewEditorActionDisposable(source as TextView, observer,
                    target as SearchTypeFilter
                )
                observer.onSubscribe(listener)
                source.setOnEditorActionListener(listener)
            }
            else -> {
                var p: p_2
                try {
                    // A mapper that throws or returns null ends in an error sent straight to the
                    // observer.
                    p = ObjectHelper.requireNonNull((this.target as Function<Any, Any>).apply(this.source), "The mapper returned a null ObservableSource") as p_2
                } catch (e: Throwable) {
                    EmptyDisposable.error(e, observer)
                    return
                }

                if (p is Callable<*>) {
                    val v: Any?
                    try {
                        v = (p as Callable<*>).call()
                    } catch (e: Throwable) {
                        i_2.s(e)
                        EmptyDisposable.error(e, observer)
                        return
                    }

                    // A null from call() completes the observer with no items; a value is emitted
                    // once through ScalarDisposable.
                    if (v == null) {
                        EmptyDisposable.complete(observer)
                    } else {
                        val sd = ScalarDisposable(observer, v)
                        observer.onSubscribe(sd)
                        sd.run()
                    }
                } else {
                    p.subscribe(observer)
                }
            }
        }

    }

}
