/*
 * Handles clicks on the VIP fragment with an action fixed at construction. Action 0 opens renewal
 * management for the current SKU, action 1 behaves like the back key, and any other value opens
 * the privilege explanation page. Every branch reports the click to the tracking helper after it
 * acts.
 */
package com.velverel.app.ui.vip

import android.view.View
import android.content.Intent
import app.analytics.AnalyticsHelper
import com.velverel.app.ui.vip.managementrenewal.ManagementRenewalActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import config.UrlConstants

class VipClickListener(private val fragment: UserVIPFragment, private val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // If vipInfo or its skuId is null, the sku_id extra is sent as an empty string
                // instead of being left out.
                fragment.startActivity(Intent(fragment.requireContext(), ManagementRenewalActivity::class.java).putExtra("sku_id", fragment.vipInfo?.skuId ?: ""))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                AnalyticsHelper.openNavigation(fragment.requireContext(), UrlConstants.PRIVILEGE_EXPLAIN)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
