/*
 * Handles clicks for two toolbar controls of PaymentActivity. Action 0 goes back, and any other
 * action starts payment through PaymentIntentFactory with null and false. Both paths then report
 * the click to analytics.
 */
package com.velverel.app.ui.paylog;

import android.view.View;

import com.evbetor.app.ui.payment.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import payment.PaymentIntentFactory;

public final class PaymentClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentActivity activity;

    public PaymentClickListener(PaymentActivity paymentActivity, int i) {
        action = i;
        activity = paymentActivity;
    }

    @Override
    public final void onClick(View view) {
        final BaseActivity baseActivity = activity;
        switch (action) {
            case 0:
                activity.onBackPressed();
                // Tracking runs after onBackPressed, so it still fires when going back finishes
                // the activity.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int i = PayActivity.DEFAULT_FLAGS;
                PaymentIntentFactory.startPayment(baseActivity, null, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }
}
