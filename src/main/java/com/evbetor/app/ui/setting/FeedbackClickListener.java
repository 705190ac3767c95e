/*
 * Handles clicks on the feedback screen and picks the action by the id given at construction. Id 0
 * closes the screen through onBackPressed. Any other id opens the feedback web page for the
 * current user, or starts login when the stored user id is 0. Both paths then report the click to
 * the Sensors tracker.
 */
package com.evbetor.app.ui.setting;

import android.view.View;

import com.evbetor.app.ui.authorization.LoginActivity;
import com.evbetor.app.ui.common.ExternalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.data.util.ServiceLocator;
import config.UrlConstants;
import web.WebNavigator;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int id;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity feedbackActivity, int id) {
        this.id = id;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        switch (this.id) {
            case 0:
                int state = FeedbackActivity.DEFAULT_STATE;
                feedbackActivity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int defaultState = FeedbackActivity.DEFAULT_STATE;
                // A nonzero user id counts as signed in. The id reaches WebNavigator as a decimal
                // string, so 1057 becomes "1057".
                if (ServiceLocator.getUserId() != 0) {
                    String baseUrl = UrlConstants.INSTANCE.getBASE_URL();
                    StringBuilder sb = new StringBuilder("");
                    sb.append(ServiceLocator.getUserId());
                    String userId = sb.toString();
                    int mode = ExternalWebActivity.DEFAULT_MODE;
                    WebNavigator.open(feedbackActivity, "https://web.example/v1/feedback/my", userId);
                } else {
                    LoginActivity.start(feedbackActivity);
                }
                // Tracking runs after both the web and login branches, so each tap is counted
                // once.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
