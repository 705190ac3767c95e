/*
 * Fills FlipAnimationDialog's three CheckedTextView rows from a root view with ButterKnife's
 * Utils. Utils throws IllegalStateException if an id is missing or the view is not a
 * CheckedTextView. The one-argument constructor uses the dialog window's decor view, so the
 * content view must already be set.
 */
package com.evbetor.app.view;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FlipAnimationDialog_ViewBinding implements Unbinder {
  public FlipAnimationDialog_ViewBinding(FlipAnimationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlipAnimationDialog_ViewBinding(final FlipAnimationDialog target, View source) {
    target.mOverlay = Utils.castView(Utils.findRequiredView(source, 2131297174, "field 'mOverlay'"), 2131297174, "field 'mOverlay'", CheckedTextView.class);
    target.mTranslation = Utils.castView(Utils.findRequiredView(source, 2131297175, "field 'mTranslation'"), 2131297175, "field 'mTranslation'", CheckedTextView.class);
    target.mTranslationVertical = Utils.castView(Utils.findRequiredView(source, 2131297176, "field 'mTranslationVertical'"), 2131297176, "field 'mTranslationVertical'", CheckedTextView.class);
  }

  public void unbind() {
  }
}
