package com.linecorp.linesdk.openchat.ui

import android.view.View
import com.evbetor.app.view.FlipAnimationDialog

/**
 * The app's own click listener that the shrinker merged under this name (it is not LINE's code):
 * [action] picks what a click does, and [target] must be the screen that action belongs to.
 */
class l_2(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // The page-flip dialog's translation option.
            7 -> FlipAnimationDialog.selectTranslation(target as FlipAnimationDialog, v)
            else -> throw IllegalArgumentException("No click action $action")
        }
    }
}
