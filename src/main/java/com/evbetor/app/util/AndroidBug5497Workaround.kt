package com.evbetor.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Keeps a full-screen activity's content above the soft keyboard: on each layout pass
 * [layoutListener] fits the content view to the window's visible frame. The screen adds and
 * removes the listener on [layoutObserver] as it resumes and pauses.
 */
class AndroidBug5497Workaround(activity: Activity) {

    /** The view whose visible frame is read (the window's decor view). */
    var anchorView: View? = activity.window.decorView

    /** The activity's own content view, which is resized. */
    var contentView: View? = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    val layoutParams: ViewGroup.LayoutParams = contentView!!.layoutParams

    var layoutObserver: ViewTreeObserver? = contentView?.viewTreeObserver

    val visibleFrame = Rect()

    /** The last bottom edge applied, so an unchanged frame causes no relayout. */
    var previousBottom = 0

    val layoutListener: () -> Unit = AndroidBug5497WorkaroundListener(this)
}
