/*
 * Handles clicks for the record screens: type 0 backs out of a RecordActivity, and type 1 reloads
 * a RewardFragment's list from offset 0.
 */
package com.velverel.app.ui.accountcenter.record

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.accountcenter.record.reward.RewardFragment

/**
 * type decides how entity is cast: 0 needs a RecordActivity, 1 a RewardFragment; any other type
 * does nothing. A mismatch throws ClassCastException.
 */
class RecordClickListener(private val entity: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type){
            0 ->{
                (entity as RecordActivity).onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            1 ->{
                val fragment = entity as RewardFragment
                // The status view is reset here; the fragment's state subscription sets it again
                // once the new page ends.
                fragment.binding!!.recordStatus.setStatus(0)
                fragment.mViewModel.b()
                fragment.mViewModel.requestRewardData(0)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            else ->{
                // Other types return without a tracking call.
                return
            }
        }
    }
}
