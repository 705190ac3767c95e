/*
 * A full-screen, cancelable dialog that shows the sign rule layout and is closed by its close
 * view. The layout is inflated and bound in the constructor, so mCloseView is already set when
 * onCreate installs the content and the listener.
 */
package com.evbetor.app.ui.welfare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lorrefen.sxyd.app.R;

public class WelfareSignRuleDialog extends Dialog {
  private View contentView;
  
  @BindView(R.id.dialog_rule_close)
  View mCloseView;
  
  public WelfareSignRuleDialog(Context context) {
    super(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen);
    setCancelable(true);
    contentView = getLayoutInflater().inflate(R.layout.dialog_sign_rule, null);
    // ButterKnife.bind fills mCloseView from contentView. This must happen before onCreate reads
    // the field.
    ButterKnife.bind(this, contentView);
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
    // Clicking the close view dismisses the dialog through onCloseClick.
    mCloseView.setOnClickListener(view -> onCloseClick(view));
  }
}
