/*
 * Serves as a no-argument callback that runs updateLayout, working on state held by the outer
 * workaround: its anchor view, reusable frame rect, layout params, content view and last-seen
 * bottom.
 */
package com.evbetor.app.util

internal class AndroidBug5497WorkaroundListener(private val outer: AndroidBug5497Workaround) : () -> Unit {

    override fun invoke() {
        updateLayout()
    }

    // Resizes the content view to the visible window frame whenever its bottom edge changes
    fun updateLayout() {
        val self = outer
        val rootView = self.anchorView
        val r = self.visibleFrame
        rootView?.getWindowVisibleDisplayFrame(r)
        val i = r.bottom
        // Returning early on an unchanged bottom avoids a relayout on every callback.
        if (i == self.previousBottom) {
            return
        }
        val lpContent = self.layoutParams
        lpContent.height = i
        val contentView = self.contentView
        contentView?.layout(r.left, r.top, r.right, i)
        contentView?.requestLayout()
        self.previousBottom = i
    }
}
