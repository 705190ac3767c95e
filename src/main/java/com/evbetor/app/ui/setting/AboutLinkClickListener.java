/*
 * Click listener that opens a policy page from AboutActivity. Action 0 opens the service terms URL
 * and any other action opens the privacy policy URL, both taken from UrlConstants. The URL goes to
 * AnalyticsHelper.openNavigation with the activity, and the click is then reported to Sensors
 * tracking.
 */
package com.evbetor.app.ui.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.analytics.AnalyticsHelper;
import config.UrlConstants;

public final class AboutLinkClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int action;

    public AboutLinkClickListener(AboutActivity aboutActivity, int action) {
        this.action = action;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        String str;
        AboutActivity aboutActivity = this.activity;
        int action = this.action;
        aboutActivity.getClass();
        if (action != 0) {
            str = UrlConstants.INSTANCE.getPRIVACY_POLICY();
        } else {
            str = UrlConstants.INSTANCE.getSERVICE_TERMS();
        }
        int defaultValue = 0;
        AnalyticsHelper.openNavigation(aboutActivity, str);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
