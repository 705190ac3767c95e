/*
 * Handles the clicks on the recharge-success dialog's buttons, with the type given at construction
 * choosing the action. Types 0 and 1 only dismiss the dialog, and any other value opens the coupon
 * screen through CouponNavigator and then dismisses. Every click is then reported to the
 * SensorsData tracker.
 */
package com.velverel.app.ui.vip;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import navigation.CouponNavigator;

public final class RechargeDialogClickListener implements View.OnClickListener {
    // 0: positive button, 1: footer cancel, anything else: open coupons
    public final int type;
    public final RechargeSuccessDialog dialog;

    public RechargeDialogClickListener(RechargeSuccessDialog rechargeSuccessDialog, int type) {
        this.type = type;
        this.dialog = rechargeSuccessDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                this.dialog.dismiss();
            } else {
                RechargeSuccessDialog rechargeSuccessDialog = this.dialog;
                // The dialog's context is used to start the coupon screen, and the dialog is
                // dismissed only after that call.
                CouponNavigator.start(rechargeSuccessDialog.getContext());
                this.dialog.dismiss();
            }
        } else {
            this.dialog.dismiss();
        }
        // Reached after every branch, so each click is tracked whatever its type.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
