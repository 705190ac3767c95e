package span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable stretch of text in [normalColor], or in [pressedColor] while [isPressed], and
 * underlined when [underline]. Subclasses say what a click does.
 */
abstract class PressableSpan(
    private val normalColor: Int,
    private val pressedColor: Int,
    private val underline: Boolean
) : ClickableSpan() {

    /** Set by whoever tracks the touch on the text (the movement method). */
    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedColor else normalColor
        ds.isUnderlineText = underline
    }
}
