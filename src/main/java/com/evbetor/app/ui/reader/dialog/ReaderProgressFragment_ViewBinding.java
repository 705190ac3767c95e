/*
 * Binds ReaderProgressFragment's hint text view and its two button views from a root view. It
 * remembers the fragment so that unbind can later clear those fields.
 */
package com.evbetor.app.ui.reader.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ReaderProgressFragment_ViewBinding implements Unbinder {
  private ReaderProgressFragment target;

  public ReaderProgressFragment_ViewBinding(ReaderProgressFragment target, View source) {
    this.target = target;
    // Utils.findRequiredView throws IllegalStateException when the id is absent under source, and
    // castView throws if the view is not a TextView. Both messages quote the field description.
    target.mProgressHint = Utils.castView(Utils.findRequiredView(source, 2131297937, "field 'mProgressHint'"), 2131297937, "field 'mProgressHint'", TextView.class);
    target.mNegativeButton = Utils.findRequiredView(source, 2131297938, "field 'mNegativeButton'");
    target.mPositiveButton = Utils.findRequiredView(source, 2131297939, "field 'mPositiveButton'");
  }

  /** Lets go of the three views, as ButterKnife's binders do; a second call is an error. */
  @Override
  public void unbind() {
    ReaderProgressFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // After these fields are nulled, the fragment must not touch its bound views until they are
    // bound again.
    target.mProgressHint = null;
    target.mNegativeButton = null;
    target.mPositiveButton = null;
  }
}
