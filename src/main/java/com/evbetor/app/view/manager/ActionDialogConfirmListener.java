/*
 * Click listener for MultiModeDialog in its action mode. Id 0, used on the cancel button,
 * dismisses and forwards the click to the listener kept in thirdView. Other ids dismiss, log the
 * click when action data is bound, and forward to the listener kept in secondView. Both paths then
 * report to the Sensors tracker.
 */
package com.evbetor.app.view.manager;

import android.view.View;

import com.qiyukf.unicorn.ui.viewholder.w_2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.analytics.AnalyticsHelper;
import app.model.ActionDetail;

public final class ActionDialogConfirmListener implements View.OnClickListener {
    public final MultiModeDialog dialog;

    public ActionDialogConfirmListener(MultiModeDialog multiModeDialog, int id) {
        this.id = id;
        this.dialog = multiModeDialog;
    }

    public final int id;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                MultiModeDialog multiModeDialog = this.dialog;
                // thirdView holds whatever setCancelListener stored. If nothing was stored, the
                // forwarded call below throws NullPointerException.
                multiModeDialog.dismiss();
                ((w_2) multiModeDialog.thirdView).onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                MultiModeDialog multiModeDialog2 = this.dialog;
                multiModeDialog2.dismiss();
                // Logging needs bindData to have run. flipAnimation here holds the source string
                // from setFlipAnimation, and an action id of 12 is logged as "12".
                if (((ActionDetail) multiModeDialog2.actionInfo) != null) {
                    String source = (String) multiModeDialog2.flipAnimation;
                    StringBuilder sb = new StringBuilder();
                    sb.append(((ActionDetail) multiModeDialog2.actionInfo).id);
                    AnalyticsHelper.logDialogClick(source, sb.toString());
                }
                ((w_2) multiModeDialog2.secondView).onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
