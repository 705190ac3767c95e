// Out of the build: InAppUpdateSnackbar.onUpdateDownloaded's branch for the settings screen
// (type != 0); it goes back at the top of that method when SettingActivity comes into the build.
package com.evbetor.app.ui

import com.evbetor.app.ui.setting.ActivityClickListener
import com.evbetor.app.ui.setting.SettingActivity

        if (type != 0) {
            val settingActivity = activity as SettingActivity
            // Falls back to the window's decor view when the container is absent from the layout.
            val view = settingActivity.findViewById<View>(R.id.main_home_container)
                ?: settingActivity.window.decorView
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is dismissed or its
            // install action is tapped.
            val snackbar = Snackbar.make(view, settingActivity.getString(R.string.in_app_update_desc), -2)
            snackbar.setAction(settingActivity.getString(R.string.in_app_update_install), ActivityClickListener(settingActivity, 0))
            snackbar.setActionTextColor(Color.parseColor("#FFB2B4C1"))
            snackbar.show()
            return
        }
