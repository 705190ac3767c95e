/*
 * Fills every view field RechargeSuccessDialog2 uses from a root view. Each required view is
 * looked up by id and, where the field type is narrower than View, cast to TextView, RecyclerView,
 * ImageView, LinearLayoutCompat, AppCompatImageView or TailorView. The one-argument constructor
 * roots the lookup at the dialog window's decor view. No listeners are attached here; the dialog
 * wires its own clicks in onCreate and setRechargeData.
 */
package com.evbetor.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evbetor.app.widget.TailorView;

import viewbinding.ButterKnifeUtils;

public class RechargeSuccessDialog2_ViewBinding implements Unbinder {
  public RechargeSuccessDialog2_ViewBinding(RechargeSuccessDialog2 target) {
    // The decor view holds these views only after the dialog's content view is set. The
    // two-argument form can instead take the dialog's inflated contentView, which already holds
    // them.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeSuccessDialog2_ViewBinding(RechargeSuccessDialog2 target, View source) {
    // Fields declared as plain View, such as mPositive and mRecommendGroup, skip the cast, since
    // any found view fits them.
    target.mPositive = ButterKnifeUtils.findRequiredView(source, 2131296982, "field 'mPositive'");
    target.mRecommendGroup = ButterKnifeUtils.findRequiredView(source, 2131296990, "field 'mRecommendGroup'");
    target.mDialogRechargeTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296987, "field 'mDialogRechargeTitle'"), 2131296987, "field 'mDialogRechargeTitle'", TextView.class);
    target.mDialogRechargeDesc = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296984, "field 'mDialogRechargeDesc'"), 2131296984, "field 'mDialogRechargeDesc'", TextView.class);
    target.mRecommendTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296989, "field 'mRecommendTitle'"), 2131296989, "field 'mRecommendTitle'", TextView.class);
    target.mBookListView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296988, "field 'mBookListView'"), 2131296988, "field 'mBookListView'", RecyclerView.class);
    target.mBannerImageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296942, "field 'mBannerImageView'"), 2131296942, "field 'mBannerImageView'", ImageView.class);
    target.mRecommendDescGroup = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296985, "field 'mRecommendDescGroup'"), 2131296985, "field 'mRecommendDescGroup'", LinearLayoutCompat.class);
    target.mDialogRechargeCoin = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296983, "field 'mDialogRechargeCoin'"), 2131296983, "field 'mDialogRechargeCoin'", TextView.class);
    target.mDialogRechargeImg = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296986, "field 'mDialogRechargeImg'"), 2131296986, "field 'mDialogRechargeImg'", AppCompatImageView.class);
    // Both TailorView fields are cast to the widget type so the dialog can toggle their
    // visibility.
    target.mTailorViewLeft = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131298376, "field 'mTailorViewLeft'"), 2131298376, "field 'mTailorViewLeft'", TailorView.class);
    target.mTailorViewRight = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131298379, "field 'mTailorViewRight'"), 2131298379, "field 'mTailorViewRight'", TailorView.class);
    // The line views beside the tailor views are kept as plain Views; the privilege branch only
    // changes their visibility.
    target.mTailorViewLineLeft = ButterKnifeUtils.findRequiredView(source, 2131298377, "field 'mTailorViewLineLeft'");
    target.mTailorViewLineRight = ButterKnifeUtils.findRequiredView(source, 2131298378, "field 'mTailorViewLineRight'");
    // mViewClose is the view the dialog gives its close listener in onCreate.
    target.mViewClose = ButterKnifeUtils.findRequiredView(source, 2131296814, "field 'mViewClose'");
  }

  public void unbind() {
  }
}
