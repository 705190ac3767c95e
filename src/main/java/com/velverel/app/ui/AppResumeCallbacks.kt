/*
 * Applies status-bar styling to every activity on start, and reloads user-action dialogs for page
 * "APP" when an ICommentBaseActivity returns after a pause. Pause and resume share two fields:
 * pause stamps the time and resume compares the activity against the last one resumed. Both fields
 * are updated for every activity, not only ICommentBaseActivity ones.
 */
package com.velverel.app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import net.lorrefen.sxyd.app.R
import util.StatusBarUtils

class AppResumeCallbacks : Application.ActivityLifecycleCallbacks {

    var lastResumedActivity: Activity? = null
    /**
     * Set on every pause of any activity. Resume measures the gap from it: a pause at 1000 ms and
     * a resume at 1050 ms gives 50, which is not over 100, so no reload happens.
     */
    var pausedAtMillis: Long = 0

    override fun onActivityPaused(activity: Activity) {
        pausedAtMillis = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        // Track the app page again when the same activity comes back after a pause
        if (lastResumedActivity == activity && System.currentTimeMillis() - pausedAtMillis > 100 &&
            activity is ICommentBaseActivity
        ) {
            (activity as BaseActivity).loadUserActionDialog("APP")
        }
        // Assigned after the check so the comparison uses the previously resumed activity.
        lastResumedActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        val a = activity.theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.windowTranslucentStatus
            )
        )
        // Index 0 is the only attribute requested, and it reads false when the theme leaves it
        // unset.
        val windowTranslucentStatus = a.getBoolean(0, false)
        a.recycle()
        if (windowTranslucentStatus) {
            StatusBarUtils.makeStatusBarTranslucent(activity.window)
        }
        // Checked independently of translucency, so either styling can apply alone.
        if (activity.resources.getBoolean(R.bool.app_theme_light)) {
            StatusBarUtils.setLightStatusBar(activity.window, true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
