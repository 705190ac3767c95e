/*
 * Emits text changes of a view through a TextViewTextWatcher and, once the watcher is attached,
 * emits the current state at once. An argument typed as EditText selects the EditText constructor,
 * giving mode 0 and TextViewAfterTextChangeEvent items; other TextViews get mode 1 and raw
 * CharSequence items.
 */
package ui.rxbinding.widget

import android.widget.EditText
import android.widget.TextView
import la.n_2
import la.q_2

/**
 * 输入框文本Observable
 */
class TextViewTextObservable private constructor(private val mode: Int, private val view: TextView) : n_2() {

    // 输入框  通过构造方法初始化
    constructor(view: EditText) : this(0,view)

    constructor(view: TextView) : this(1,view)

    override fun h(observer: q_2) {

        when (mode) {
            0 -> {
                val editText = view as EditText
                // 获取TextChangeListener
                val listener = TextViewTextWatcher(editText, observer)
                // 设置监听事件
                observer.onSubscribe(listener)
                editText.addTextChangedListener(listener)
            }

            else -> {
                val listener = TextViewTextWatcher(view, observer)
                observer.onSubscribe(listener)
                view.addTextChangedListener(listener)
            }
        }
        // This initial item follows registration, so the subscriber starts with the present text
        // before any edit.
        when (mode) {
            0-> {
                val editText = view as EditText
                observer.onNext(TextViewAfterTextChangeEvent(editText, editText.editableText))
            }
            else -> observer.onNext(view.text)
        }

    }
}
