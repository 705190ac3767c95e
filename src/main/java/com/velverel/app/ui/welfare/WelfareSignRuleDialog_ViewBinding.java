package com.velverel.app.ui.welfare;

import android.view.View;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import net.lorrefen.sxyd.app.R;

public class WelfareSignRuleDialog_ViewBinding implements Unbinder {
  /**
   * Finds close_view only once the dialog's content view is in the window, since it searches the
   * decor view.
   */
  public WelfareSignRuleDialog_ViewBinding(WelfareSignRuleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareSignRuleDialog_ViewBinding(WelfareSignRuleDialog target, View source) {
    target.mCloseView = ButterKnifeUtils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
  }
}
