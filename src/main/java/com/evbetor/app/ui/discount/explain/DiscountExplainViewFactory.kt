/*
 * Creates each text child that the fragment's ViewSwitcher switches between. Each is one line,
 * vertically centred, cut in the middle when too long, and in a fixed dark colour. requireContext
 * throws if the fragment is detached.
 */
package com.evbetor.app.ui.discount.explain

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher

class DiscountExplainViewFactory(private val fragment: DiscountExplainFragment) : ViewSwitcher.ViewFactory {
    override fun makeView(): View = TextView(fragment.requireContext()).also { textView ->
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        textView.setTextColor(Color.parseColor("#2C2B40"))
    }

}
