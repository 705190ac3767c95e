package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The reader's H5 slot. While touch is disabled, touches pass through it to the page beneath.
 */
class TouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var touchEnabled = false

    fun setTouchEnable(enable: Boolean) {
        touchEnabled = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchEnabled && super.dispatchTouchEvent(ev)
}
