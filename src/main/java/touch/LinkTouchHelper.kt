package touch

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import span.PressableSpan

/**
 * Finds the link under a touch on [textView]'s text and clicks it when the finger lifts on it;
 * a PressableSpan shows as pressed while it is held.
 */
class LinkTouchHelper(private val textView: TextView) {
    private var pressed: ClickableSpan? = null

    /** True when the touch is on a link and was handled. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val span = spanAt(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> setPressed(span)
            MotionEvent.ACTION_MOVE -> if (span !== pressed) setPressed(null)
            MotionEvent.ACTION_UP -> {
                val clicked = pressed
                setPressed(null)
                if (clicked != null && clicked === span) {
                    clicked.onClick(textView)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> setPressed(null)
        }
        return pressed != null
    }

    private fun setPressed(span: ClickableSpan?) {
        (pressed as? PressableSpan)?.isPressed = false
        pressed = span
        (span as? PressableSpan)?.isPressed = true
        textView.invalidate()
    }

    private fun spanAt(event: MotionEvent): ClickableSpan? {
        val text = textView.text as? Spannable ?: return null
        val layout = textView.layout ?: return null
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
