/*
 * Implements ButterKnife's Unbinder for NewBookSubscribeDialog. It has one constructor taking only
 * the dialog and another that also takes the source view, where it looks up and casts a Button.
 */
package com.evbetor.app.ui.reader.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class NewBookSubscribeDialog_ViewBinding implements Unbinder {
  public NewBookSubscribeDialog_ViewBinding(NewBookSubscribeDialog target) {
    throw null;
  }

  public NewBookSubscribeDialog_ViewBinding(NewBookSubscribeDialog target, View source) {
    Button mButton = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297739, "field 'mButton'"), 2131297739, "field 'mButton'", Button.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw null;
  }
}
