package group.deny.app.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends the reader menu's hide animations: kind 0 after the panels slid out hides the menu once
 * nothing of it is shown, so touches reach the page again; kind 1 after the format menu slid
 * out removes it.
 */
class PanelAnimatorListener(private val view: PageControllerView2, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> if (view.flags == 0) view.visibility = View.INVISIBLE
            else -> view.formatMenu?.visibility = View.GONE
        }
    }
}
