/*
 * Click handling for the renewal screen: action 0 goes back, and any other action opens the
 * store's subscription management page in a viewer, then reports the click to analytics.
 */
package com.velverel.app.ui.vip.managementrenewal

import android.content.Intent
import android.net.Uri
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RenewalClickListener internal constructor(private val activity: ManagementRenewalActivity, val action: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                val intent: Intent?
                if (activity.mSkuId.isBlank()) {
                    intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
                } else {
                    val url = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
                    // Format arguments follow the placeholder order: sku id first, package name
                    // second.
                    intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(String.format(url, activity.mSkuId, activity.packageName)))
                }
                activity.startActivity(intent)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
