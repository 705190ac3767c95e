/*
 * Handles clicks on two settings screens, chosen by mode. Mode 0 expects a SettingActivity and
 * completes a downloaded in-app update. Any other mode expects a SubscribeSettingActivity and
 * opens the home page. A mismatched activity throws ClassCastException, and the click is then not
 * tracked.
 */
package com.evbetor.app.ui.setting

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity

class ActivityClickListener(
    val activity: BaseActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            DEFAULT_MODE -> {
                val settingActivity = activity as SettingActivity
                settingActivity.inAppUpdateSnackbar.appUpdateManager.completeUpdate()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val context = activity as SubscribeSettingActivity
                val intent = Intent("open.page.HOME")
                // Binding the intent to this app's package keeps the implicit open.page.HOME
                // action from resolving to other apps.
                intent.setPackage(context.packageName)
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    companion object {
        private const val DEFAULT_MODE = 0
    }
}
