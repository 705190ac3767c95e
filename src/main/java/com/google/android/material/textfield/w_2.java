package com.google.android.material.textfield;

import android.app.Dialog;

import com.evbetor.app.ui.authorization.email.DismissClickListener;

/**
 * Click handler that the welfare sign-rule dialog puts on its close view (kind 10): a tap closes
 * the dialog, as DismissClickListener does.
 */
public final class w_2 extends DismissClickListener {
  public w_2(Dialog dialog, int kind) {
    super(dialog, kind);
  }
}
