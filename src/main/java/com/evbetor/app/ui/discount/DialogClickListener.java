/*
 * Handles clicks on RechargeSuccessDialog buttons, with an int action code choosing the behaviour.
 * Codes 0, 1 and 2 only dismiss the dialog. Any other code first opens the coupon screen through
 * CouponNavigator, using the dialog's context, and then dismisses. Every path ends by reporting
 * the click to SensorsDataAutoTrackHelper.
 */
package com.evbetor.app.ui.discount;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.coupon.CouponActivity;

import navigation.CouponNavigator;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * RechargeSuccessDialog sets the codes as 0 for the close view, 1 for the positive button, 2
     * for the footer cancel action and 3 for the footer check action.
     */
    public final int actionType;
    public final RechargeSuccessDialog dialog;

    public DialogClickListener(RechargeSuccessDialog dialog, int type) {
        this.actionType = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RechargeSuccessDialog rechargeSuccessDialog = this.dialog;
        switch (this.actionType) {
            case 0:
                rechargeSuccessDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                rechargeSuccessDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                rechargeSuccessDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            // Reached by code 3, the footer check action, and by any code not listed above.
            default:
                rechargeSuccessDialog.getClass();
                int launchCode = CouponActivity.launchCode;
                CouponNavigator.start(rechargeSuccessDialog.getContext());
                rechargeSuccessDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
