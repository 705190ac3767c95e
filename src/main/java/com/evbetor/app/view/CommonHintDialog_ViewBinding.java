/*
 * Binding entry points for CommonHintDialog. The view-taking constructor looks up the required
 * 'mNegativeButton' view under a fixed id and casts it to TextView, keeping it in a local
 * variable.
 */
package com.evbetor.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbinding.ButterKnifeUtils;

public class CommonHintDialog_ViewBinding implements Unbinder {
  public CommonHintDialog_ViewBinding(CommonHintDialog target) {
    throw null;
  }

  public CommonHintDialog_ViewBinding(CommonHintDialog target, View source) {
    TextView negativeButton = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296960, "field 'mNegativeButton'"), 2131296960, "field 'mNegativeButton'", TextView.class);
    throw null;
  }

  public void unbind() {
  }
}
