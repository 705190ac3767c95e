package com.google.android.material.search;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The shrunk click listener that DiscountRuleDialog gives its close button as new a_2(this, 4):
 * a tap closes the dialog. Kind 4 is the only one the app creates.
 */
public final class a_2 implements View.OnClickListener {
    private final Dialog dialog;

    public a_2(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
