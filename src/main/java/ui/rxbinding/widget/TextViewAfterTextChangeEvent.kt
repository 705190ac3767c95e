package ui.rxbinding.widget

import android.text.Editable
import android.widget.EditText

/**
 * 输入之后事件
 */
data class TextViewAfterTextChangeEvent internal constructor(
        val view: EditText,
        val editable: Editable?
)
