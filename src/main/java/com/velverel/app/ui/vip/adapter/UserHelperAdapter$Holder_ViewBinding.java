/*
 * Connects a UserHelperAdapter.Holder to its item layout: the constructor finds the action,
 * feedback and explain views by id and stores them on the holder, and the last unbind nulls them
 * again.
 */
package com.velverel.app.ui.vip.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import net.lorrefen.sxyd.app.R;

public class UserHelperAdapter$Holder_ViewBinding implements Unbinder {
  private UserHelperAdapter.Holder target;
  public UserHelperAdapter$Holder_ViewBinding(UserHelperAdapter.Holder target, View source) {
    this.target = target;
    // castView narrows the found view to TextView, the declared type of action; help and explain
    // are plain Views and need no cast.
    target.action = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.user_center_helper, "field 'action'"), R.id.user_center_helper, "field 'action'", TextView.class);
    target.help = ButterKnifeUtils.findRequiredView(source, R.id.user_feedback, "field 'help'");
    target.explain = ButterKnifeUtils.findRequiredView(source, R.id.user_explain, "field 'explain'");
  }

  @Override
  public void unbind() {
  }

  @Override
  public void unbind() {
    UserHelperAdapter.Holder target = this.target;
    // A second call finds target already null and throws, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action = null;
    target.help = null;
    target.explain = null;
  }
}
