/*
 * Assigns SelectLanguageDialog's seven views from a caller-supplied root and nulls them on unbind:
 * two option images, four option labels and the confirm text. There is no window-based
 * constructor, so the caller must always pass the source view. Each call passes a description
 * naming the field and the class the dialog declares for it.
 */
package com.evbetor.app.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import net.lorrefen.sxyd.app.R;

public class SelectLanguageDialog_ViewBinding implements Unbinder {
  private SelectLanguageDialog target;

  public SelectLanguageDialog_ViewBinding(SelectLanguageDialog target, View source) {
    this.target = target;

    target.mImageViewSlCn = b.b(source, R.id.dialog_sl_cn_bg, "field 'mImageViewSlCn'", AppCompatImageView.class);
    target.mDialogSlCnHint = b.b(source, R.id.dialog_sl_cn_hint, "field 'mDialogSlCnHint'", TextView.class);
    target.mDialogSlCn = b.b(source, R.id.dialog_sl_cn, "field 'mDialogSlCn'", TextView.class);
    target.mDialogTraditionalHint = b.b(source, R.id.dialog_sl_traditional_hint, "field 'mDialogTraditionalHint'", TextView.class);
    target.mDialogTraditional = b.b(source, R.id.dialog_sl_traditional, "field 'mDialogTraditional'", TextView.class);
    target.mImageViewSlTl = b.b(source, R.id.dialog_sl_tl_bg, "field 'mImageViewSlTl'", AppCompatImageView.class);
    target.mTextViewBten = b.b(source, R.id.dialog_sl_btn, "field 'mTextViewBten'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectLanguageDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; keep the two lists in step when views are
    // added.
    target.mImageViewSlCn = null;
    target.mDialogSlCnHint = null;
    target.mDialogSlCn = null;
    target.mDialogTraditionalHint = null;
    target.mDialogTraditional = null;
    target.mImageViewSlTl = null;
    target.mTextViewBten = null;
  }
}
