package com.google.android.material.textfield;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Click handler that the welfare sign-rule dialog puts on its close view (kind 10): the click
 * dismisses the dialog, then is tracked.
 */
public final class w_2 implements View.OnClickListener {
  private final Dialog dialog;
  private final int kind;

  public w_2(Dialog dialog, int kind) {
    this.dialog = dialog;
    this.kind = kind;
  }

  @Override
  public void onClick(View view) {
    // Kind 10 is the close view; the dialog is the only target this handler is made for.
    if (kind == 10) {
      dialog.dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
