/*
 * Reports each checked change of a compound button to the Sensors click tracker and does nothing
 * with the new checked value.
 */
package com.evbetor.app.ui.setting;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Class<SettingActivity> companion = SettingActivity.class;
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
