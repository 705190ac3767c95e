/*
 * Assigns WelfareSignRuleDialog's close view from a source root and nulls it on unbind. The
 * one-argument form uses the dialog window's decor view as that root.
 */
package com.evbetor.app.ui.welfare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.b;

import net.lorrefen.sxyd.app.R;

public class WelfareSignRuleDialog_ViewBinding implements Unbinder {
  private WelfareSignRuleDialog target;

  public WelfareSignRuleDialog_ViewBinding(WelfareSignRuleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareSignRuleDialog_ViewBinding(WelfareSignRuleDialog target, View source) {
    this.target = target;

    target.mCloseView = b.a(source, R.id.dialog_rule_close, "field 'mCloseView'");
  }

  @Override
  public void unbind() {
    WelfareSignRuleDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
  }
}
