package com.evbetor.app.util

import android.view.ViewTreeObserver

/**
 * Runs [action] on each global layout pass. [kind] is the shrinker's merged-class number the
 * caller passes (0 when added, 1 when removed); it changes nothing.
 */
class LayoutListener(private val action: () -> Unit, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        action()
    }
}
