/*
 * Turns TextWatcher callbacks into observer items. Mode 0 (EditText constructor) sends a
 * TextViewAfterTextChangeEvent from afterTextChanged, mode 1 sends the CharSequence from
 * onTextChanged, and b() removes this watcher from its view.
 */
package ui.rxbinding.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import la.q_2

/**
 * 输入框文本监听器
 */
class TextViewTextWatcher private constructor(private val mode: Int, private val view: TextView, private val observer: q_2) : ma.a_2(), TextWatcher {

    // 输入框  通过构造方法初始化
    constructor(view: EditText, observer: q_2) : this(0,view, observer)

    constructor(view: TextView,observer: q_2) : this(1,view, observer)

    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            // Unlike mode 1, this path sends even when a.get() is true.
            0 -> observer.onNext(TextViewAfterTextChangeEvent(view as EditText, editable))
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        when (mode) {
          // Only mode 1 checks a.get(), and it sends nothing while that is true.
          1 -> if (!a.get()) {
            observer.onNext(charSequence)
          }
        }
    }

    override fun b() {
        when (mode) {
            0 -> (view as EditText).removeTextChangedListener(this)
            else -> view.removeTextChangedListener(this)
        }
    }
}
