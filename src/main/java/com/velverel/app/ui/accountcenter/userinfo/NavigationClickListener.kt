/*
 * Closes the screen whose toolbar back arrow was clicked, choosing how by type, and then reports
 * the click to the analytics helper.
 */
package com.velverel.app.ui.accountcenter.userinfo

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.evbetor.app.ui.accountcenter.userinfo.ImageBoxingActivity

class NavigationClickListener(private val activity: AppCompatActivity, private val type: Int) :
    View.OnClickListener {

    companion object {
        const val ACTIVITY_IMAGE_BOXING = 0
        const val ACTIVITY_IMAGE_UCROP = 1
        const val ACTIVITY_USER_INFO = 2
    }

    override fun onClick(v: View?) {
        // Each branch casts activity, so type must match the activity passed in;
        // ACTIVITY_USER_INFO, like any unknown value, takes the else branch and finishes a
        // UserInfoActivity.
        when (type) {
            ACTIVITY_IMAGE_BOXING -> (activity as ImageBoxingActivity).onBackPressed()
            ACTIVITY_IMAGE_UCROP -> {
                ActivityCompat.finishAfterTransition(activity as ImageUCopActivity)
            }
            else -> {
                (activity as UserInfoActivity).finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
