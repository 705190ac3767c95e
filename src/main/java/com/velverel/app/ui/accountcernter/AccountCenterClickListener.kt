/*
 * Routes a click through the fragment's logged-in check to a main-tab selection, then records the
 * click.
 */
package com.velverel.app.ui.accountcernter

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AccountCenterClickListener(
    private val fragment: AccountCenterFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.runIfLoggedIn(SelectMainTabAction(fragment))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
