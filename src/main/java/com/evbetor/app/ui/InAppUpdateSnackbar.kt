/*
 * When an in-app update finishes downloading, shows a snackbar offering to install it. The type
 * decides how the host is cast. Any nonzero type means a SettingActivity, whose action goes
 * through ActivityClickListener. Zero means MainActivity, whose action goes through
 * InAppUpdateClickListener.
 */
package com.evbetor.app.ui

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.evbetor.app.ui.setting.ActivityClickListener
import com.evbetor.app.ui.setting.SettingActivity
import com.velverel.app.InAppUpdateLifecycle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class InAppUpdateSnackbar(@JvmField val activity: BaseActivity, @JvmField val type: Int) : InAppUpdateLifecycle(activity) {

    override fun onUpdateDownloaded() {
        // A type that does not match the real activity class throws ClassCastException at the cast
        // below.
        if (type != 0) {
            val settingActivity = activity as SettingActivity
            val view = settingActivity.findViewById<View>(R.id.main_home_container)
                ?: settingActivity.window.decorView
            // A duration of -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is acted
            // on or dismissed. The anchor falls back to the window's decor view when
            // main_home_container is absent.
            val snackbar = Snackbar.make(view, settingActivity.getString(R.string.in_app_update_desc), -2)
            snackbar.setAction(settingActivity.getString(R.string.in_app_update_install), ActivityClickListener(settingActivity, 0))
            snackbar.setActionTextColor(Color.parseColor("#FFB2B4C1"))
            snackbar.show()
            return
        }
        val mainActivity = activity as MainActivity
        val view = mainActivity.findViewById<View>(R.id.main_home_container)
            ?: mainActivity.window.decorView
        val snackbar = Snackbar.make(view, mainActivity.getString(R.string.in_app_update_desc), -2)
        snackbar.setAction(mainActivity.getString(R.string.in_app_update_install), InAppUpdateClickListener(mainActivity))
        snackbar.setActionTextColor(Color.parseColor("#FFB2B4C1"))
        snackbar.show()
    }
}
