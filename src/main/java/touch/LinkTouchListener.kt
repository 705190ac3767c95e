package touch

import android.view.MotionEvent
import android.view.View

/** Hands a text view's touches to its LinkTouchHelper. */
class LinkTouchListener(private val helper: LinkTouchHelper) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = helper.onTouchEvent(event)
}
