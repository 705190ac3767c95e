package com.evbetor.app.ui.authorization.email;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The close button's listener that DiscountdetailsDialog sets as new DismissClickListener(this, 3):
 * a tap closes the dialog. The rule dialogs' shrunk close listeners (search.a_2, textfield.w_2) are
 * this one under other names.
 */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
