package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * A header that sits under the status bar: its top padding follows the status-bar inset, and
 * the insets are passed on unconsumed (the bottom counterpart is ReaderInsetsListener).
 */
class InsetsHeaderLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            insets
        }
    }
}
