package com.evbetor.app.ui.setting;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Reports each toggle to analytics as a view click, whichever way it was switched.
 */
public final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        androidx.work.impl.model.f companion = SettingActivity.Companion;
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
