/*
 * Full-width exit dialog anchored to the bottom of the screen, whose content switches between two
 * variants according to showHint. onCreate sets the layout, binds the annotated views and sizes
 * the window. It then shows either the title group, the hint and one string, or the title hint
 * alone with another text, hiding the other views. Finally three buttons get listener objects,
 * each built with this dialog.
 */
package com.evbetor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linecorp.linesdk.openchat.ui.j_2;
import net.lorrefen.sxyd.app.R;
import com.evbetor.app.ui.account.bind.BindActionListener;

import batchclick.BatchClickAction;

public class ExitDialog extends Dialog {

  public static final int DEFAULT_MODE = 0;

  public final Boolean showHint;
  public DialogInterface.OnClickListener clickListener;

  @BindView(2131297137)
  View mExitHint;

  @BindView(2131297133)
  TextView mExitDisplay;

  @BindView(2131297139)
  View mExitTitleGroup;

  @BindView(2131297138)
  View mExitTitleHint;

  public ExitDialog(Context context, Boolean showHint) {
    super(context, 2131952207);
    this.showHint = showHint;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131493030);
    // This must follow setContentView so that the annotated ids exist in the window when the
    // fields are filled.
    ButterKnife.bind(this);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    getWindow().setGravity(Gravity.BOTTOM);

    // The two branches are mirror images: each makes one title view visible and hides the other,
    // and shows the hint only in the true case.
    if (showHint) {
      mExitTitleGroup.setVisibility(View.VISIBLE);
      mExitTitleHint.setVisibility(View.GONE);
      mExitHint.setVisibility(View.VISIBLE);
      // getString returns plain text, while the else branch's getText keeps any styled spans in
      // that resource.
      mExitDisplay.setText(getContext().getString(2131886595));
    } else {
      mExitTitleGroup.setVisibility(View.GONE);
      mExitTitleHint.setVisibility(View.VISIBLE);
      mExitHint.setVisibility(View.GONE);
      mExitDisplay.setText(getContext().getText(2131886596));
    }

    // What each button does is decided by its listener class, which receives this dialog.
    findViewById(R.id.btn_receive).setOnClickListener(new BatchClickAction(this, 7));
    findViewById(R.id.exit).setOnClickListener(new BindActionListener(this, 7));
    findViewById(R.id.continue_read).setOnClickListener(new j_2(this, 7));
  }
}
