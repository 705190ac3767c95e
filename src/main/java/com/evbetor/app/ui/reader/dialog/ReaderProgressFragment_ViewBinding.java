package com.evbetor.app.ui.reader.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class ReaderProgressFragment_ViewBinding implements Unbinder {
  /**
   * Binds the hint and both buttons by id. The buttons stay plain Views because they only take
   * click listeners.
   */
  public ReaderProgressFragment_ViewBinding(ReaderProgressFragment target, View source) {
    target.mProgressHint = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297937, "field 'mProgressHint'"), 2131297937, "field 'mProgressHint'", TextView.class);
    target.mNegativeButton = ButterKnifeUtils.findRequiredView(source, 2131297938, "field 'mNegativeButton'");
    target.mPositiveButton = ButterKnifeUtils.findRequiredView(source, 2131297939, "field 'mPositiveButton'");
  }
}
