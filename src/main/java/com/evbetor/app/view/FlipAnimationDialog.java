/*
 * Bottom-sheet dialog for choosing one of three FlipAnimation values, shown as checkable rows.
 * onCreate sets the layout, binds the rows, makes the window full width at the bottom, lets
 * outside touches cancel, and pre-checks the row that matches the animation passed in. The rows
 * get click sources of two kinds: plain listener objects and an RxView click stream observed on
 * the main thread. The static select methods uncheck the other rows and check the chosen one. When
 * clickListener is set, they also report the choice's ordinal as the button index and dismiss.
 */
package com.evbetor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linecorp.linesdk.openchat.ui.l_2;
import com.evbetor.app.common.config.FlipAnimation;
import com.evbetor.app.ui.account.email.actfragment.ActionClickListener;
import com.evbetor.app.ui.authorization.AuthorizationConsumer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FlipAnimationDialog extends Dialog {
  public DialogInterface.OnClickListener clickListener;

  /**
   * This sets the initial check. A null value, or one not matched in onCreate, leaves every row
   * unchecked.
   */
  public FlipAnimation animation;

  public FlipAnimationDialog(Context context, FlipAnimation animation) {
    super(context, 2131951916);
    this.animation = animation;
  }

  @BindView(2131297176)
  CheckedTextView mTranslationVertical;

  @BindView(2131297175)
  CheckedTextView mTranslation;

  @BindView(2131297174)
  CheckedTextView mOverlay;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131493031);
    ButterKnife.bind(this);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    getWindow().setGravity(Gravity.BOTTOM);
    // An outside tap closes the dialog without any select method running, so clickListener hears
    // nothing.
    this.setCanceledOnTouchOutside(true);

    if (animation == FlipAnimation.OVERLAY) {
      mOverlay.setChecked(true);
    } else if (animation == FlipAnimation.TRANSLATION) {
      mTranslation.setChecked(true);
    } else if (animation == FlipAnimation.TRANSLATION_VERTICAL) {
      mTranslationVertical.setChecked(true);
    }

    mOverlay.setOnClickListener(new ActionClickListener(this, 3));

    mTranslation.setOnClickListener(new l_2(this, 7));

    // Clicks are observed on the main thread because the consumer leads to code that changes
    // checked state on views.
    RxView.clicks(mTranslationVertical)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new AuthorizationConsumer(this, 3));
  }

  // Click handlers invoked by the listeners registered in onCreate.
  public static void selectTranslationVertical(FlipAnimationDialog dialog) {
    dialog.mOverlay.setChecked(false);
    dialog.mTranslation.setChecked(false);
    dialog.mTranslationVertical.setChecked(true);
    if (dialog.clickListener != null) {
      // The ordinal arrives as the which argument, so receivers map it back through
      // FlipAnimation.values() in declaration order.
      dialog.clickListener.onClick(dialog, FlipAnimation.TRANSLATION_VERTICAL.ordinal());
      // Dismissal happens only when a listener is set; otherwise the dialog stays open with the
      // new row checked.
      dialog.dismiss();
    }
  }

  public static void selectTranslation(FlipAnimationDialog dialog, View view) {
    dialog.mOverlay.setChecked(false);
    dialog.mTranslationVertical.setChecked(false);
    dialog.mTranslation.setChecked(true);
    // animation is updated before the callback so that the reported ordinal is the new choice.
    dialog.animation = FlipAnimation.TRANSLATION;
    if (dialog.clickListener != null) {
      dialog.clickListener.onClick(dialog, dialog.animation.ordinal());
      dialog.dismiss();
    }
    // Tracking runs after any callback and dismissal, whether or not a listener was set.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public static void selectOverlay(FlipAnimationDialog dialog, View view) {
    dialog.mOverlay.setChecked(true);
    dialog.mTranslation.setChecked(false);
    dialog.mTranslationVertical.setChecked(false);
    dialog.animation = FlipAnimation.OVERLAY;
    if (dialog.clickListener != null) {
      dialog.clickListener.onClick(dialog, dialog.animation.ordinal());
      dialog.dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
