package com.evbetor.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row that is checked or not (the batch-unlock count list marks the chosen count with it). */
class CheckableLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var isChecked = false
}
