/*
 * Binds the nine views of SignSuccessDialog from a source view by resource id. The one-argument
 * constructor uses the dialog window's decor view as the source and delegates to the two-argument
 * one. That constructor assigns each field straight onto the target and keeps no reference to it.
 */
package com.velverel.app.ui.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import net.lorrefen.sxyd.app.R;

public class SignSuccessDialog_ViewBinding implements Unbinder {
  public SignSuccessDialog_ViewBinding(SignSuccessDialog target) {
    // Searching the decor view finds these ids only once the dialog's content has been placed in
    // its window.
    this(target, target.getWindow().getDecorView());
  }

  public SignSuccessDialog_ViewBinding(SignSuccessDialog target, View source) {
    // Views used only as a whole, mPositive and mRecommendGroup, stay plain Views, and the other
    // seven are cast to the widget type their fields declare.
    target.mPositive = ButterKnifeUtils.findRequiredView(source, R.id.premium_sign_positive, "field 'mPositive'");
    target.mPositiveAD = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.premium_sign_ad, "field 'mPositiveAD'"), R.id.premium_sign_ad, "field 'mPositiveAD'", TextView.class);
    target.mRecommendGroup = ButterKnifeUtils.findRequiredView(source, R.id.sign_recommend_group, "field 'mRecommendGroup'");
    target.mDialogCommonTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.dialog_common_title, "field 'mDialogCommonTitle'"), R.id.dialog_common_title, "field 'mDialogCommonTitle'", TextView.class);
    target.mDialogSignDay = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.dialog_sign_day, "field 'mDialogSignDay'"), R.id.dialog_sign_day, "field 'mDialogSignDay'", TextView.class);
    target.mPremiumNext = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.premium_next_day, "field 'mPremiumNext'"), R.id.premium_next_day, "field 'mPremiumNext'", TextView.class);
    target.mRecommendTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.sign_recommend_title, "field 'mRecommendTitle'"), R.id.sign_recommend_title, "field 'mRecommendTitle'", TextView.class);
    target.mBannerImageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.premium_sign_top, "field 'mBannerImageView'"), R.id.premium_sign_top, "field 'mBannerImageView'", ImageView.class);
    // castView checks the found view against RecyclerView, the type of mBookListView.
    target.mBookListView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.sign_recommend_list, "field 'mBookListView'"), R.id.sign_recommend_list, "field 'mBookListView'", RecyclerView.class);
  }

  /**
   * No target is kept, so there is nothing here to clear and the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
