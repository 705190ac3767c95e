/*
 * Fills ExitDialog's three plain views and its TextView from a root view using ButterKnife's
 * Utils. Utils throws IllegalStateException when a required id is missing or the found view is not
 * of the requested type. The one-argument constructor roots the lookup at the dialog window's
 * decor view, so the content view must already be set.
 */
package com.evbetor.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ExitDialog_ViewBinding implements Unbinder {
  public ExitDialog_ViewBinding(ExitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExitDialog_ViewBinding(ExitDialog target, View source) {
    target.mExitTitleGroup = Utils.findRequiredView(source, 2131297139, "field 'mExitTitleGroup'");
    target.mExitTitleHint = Utils.findRequiredView(source, 2131297138, "field 'mExitTitleHint'");
    target.mExitHint = Utils.findRequiredView(source, 2131297137, "field 'mExitHint'");
    target.mExitDisplay = Utils.castView(Utils.findRequiredView(source, 2131297133, "field 'mExitDisplay'"), 2131297133, "field 'mExitDisplay'", TextView.class);
  }

  public void unbind() {
  }
}
