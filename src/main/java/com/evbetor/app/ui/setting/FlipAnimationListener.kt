/*
 * Applies the flip mode picked in a single-choice dialog. which indexes FlipAnimation.values(), so
 * dialog items must follow the enum order, and an out-of-range index throws. The label and the
 * saved preference are updated before the click is tracked.
 */
package com.evbetor.app.ui.setting

import android.content.DialogInterface
import android.widget.TextView
import com.evbetor.app.common.config.FlipAnimation
import com.evbetor.app.data.PreferenceManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class FlipAnimationListener(val activity: SettingActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val entry = FlipAnimation.values()[which]
        activity.findViewById<TextView>(R.id.setting_flip_value).setText(entry.desc)
        val e = entry
        PreferenceManager.saveReaderFlipMode(e)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
