/*
 * Shows a cancelable sign-rule dialog from welfare_sign_rule_dialog: the constructor inflates and
 * binds the layout, and onCreate attaches it and wires the close view.
 */
package com.velverel.app.ui.welfare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.w_2;
import net.lorrefen.sxyd.app.R;

public class WelfareSignRuleDialog extends Dialog {
  public static final int DEFAULT_CODE = 0;

  @BindView(R.id.close_view) View mCloseView;

  public final View contentView;

  public WelfareSignRuleDialog(@NonNull Context context) {
    super(context, R.style.SignDialog);
    setCancelable(true);
    contentView = getLayoutInflater().inflate(R.layout.welfare_sign_rule_dialog, null);
    // The lookup runs on the detached content view rather than the window, so mCloseView is
    // already set when onCreate uses it.
    ButterKnife.bind(this, contentView);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
    mCloseView.setOnClickListener(new w_2(this, 10));
  }
}
