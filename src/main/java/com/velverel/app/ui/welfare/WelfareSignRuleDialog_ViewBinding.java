package com.velverel.app.ui.welfare;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class WelfareSignRuleDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a repeated call is detected.
   */
  private WelfareSignRuleDialog target;

  public WelfareSignRuleDialog_ViewBinding(WelfareSignRuleDialog target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public WelfareSignRuleDialog_ViewBinding(WelfareSignRuleDialog target, View source) {
    this.target = target;
    // Utils.findRequiredView is ButterKnife's lookup, and no cast is needed because mCloseView is
    // a plain View.
    target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
  }

  /** Drops the bound view; a second call is refused, as ButterKnife's binders do. */
  @Override
  public void unbind() {
    WelfareSignRuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mCloseView = null;
  }
}
