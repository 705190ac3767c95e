package com.velverel.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the scrolling child's bottom padding equal to the app bar's remaining scroll range,
 * so the bottom of the child stays reachable while the app bar is expanded.
 */

class FixScrollHeightBehavior : AppBarLayout.ScrollingViewBehavior {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Bottom padding equals the app bar's remaining scroll: totalScrollRange 200 with top -50
     * gives 150, and fully collapsed gives 0.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val appBarLayout = dependency as AppBarLayout
        val result = super.onDependentViewChanged(parent, child, dependency)
        val target = appBarLayout.totalScrollRange + appBarLayout.top
        // Returns true only when the padding changed.
        return if (target != child.paddingBottom) {
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, target)
            child.requestLayout()
            true
        } else result
    }
}
