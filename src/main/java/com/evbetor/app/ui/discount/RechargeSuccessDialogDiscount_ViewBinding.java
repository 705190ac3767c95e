/*
 * Looks up each view of the recharge dialog by id inside a root view and assigns it to the
 * matching dialog field. Fields declared with a specific type are passed through castView with
 * that class, while plain View fields take the lookup result directly. Every call passes a
 * description naming the field it fills, together with the view id. The one-argument constructor
 * uses the dialog window's decor view as the root, so lookups cover everything placed in the
 * window.
 */
package com.evbetor.app.ui.discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evbetor.app.widget.TailorView;

import binding.ButterKnifeUtils;

public class RechargeSuccessDialogDiscount_ViewBinding implements Unbinder {
    public RechargeSuccessDialogDiscount_ViewBinding(RechargeSuccessDialogDiscount rechargeSuccessDialogDiscount) {
        // Dialog creates its window in its own constructor, so getWindow() is available here once
        // the dialog object exists.
        this(rechargeSuccessDialogDiscount, rechargeSuccessDialogDiscount.getWindow().getDecorView());
    }

    /**
     * Each typed field repeats the id and the field description in castView, alongside the class
     * it expects.
     */
    public RechargeSuccessDialogDiscount_ViewBinding(RechargeSuccessDialogDiscount rechargeSuccessDialogDiscount, View view) {
        rechargeSuccessDialogDiscount.mPositive = ButterKnifeUtils.findRequiredView(view, 2131296982, "field 'mPositive'");
        rechargeSuccessDialogDiscount.mRecommendGroup = ButterKnifeUtils.findRequiredView(view, 2131296990, "field 'mRecommendGroup'");
        rechargeSuccessDialogDiscount.mDialogRechargeTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296987, "field 'mDialogRechargeTitle'"), 2131296987, "field 'mDialogRechargeTitle'", TextView.class);
        rechargeSuccessDialogDiscount.mDialogRechargeDesc = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296984, "field 'mDialogRechargeDesc'"), 2131296984, "field 'mDialogRechargeDesc'", TextView.class);
        rechargeSuccessDialogDiscount.mRecommendTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296989, "field 'mRecommendTitle'"), 2131296989, "field 'mRecommendTitle'", TextView.class);
        rechargeSuccessDialogDiscount.mBookListView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296988, "field 'mBookListView'"), 2131296988, "field 'mBookListView'", RecyclerView.class);
        rechargeSuccessDialogDiscount.mBannerImageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296942, "field 'mBannerImageView'"), 2131296942, "field 'mBannerImageView'", ImageView.class);
        rechargeSuccessDialogDiscount.mRecommendDescGroup = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296985, "field 'mRecommendDescGroup'"), 2131296985, "field 'mRecommendDescGroup'", LinearLayoutCompat.class);
        rechargeSuccessDialogDiscount.mDialogRechargeCoin = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296983, "field 'mDialogRechargeCoin'"), 2131296983, "field 'mDialogRechargeCoin'", TextView.class);
        rechargeSuccessDialogDiscount.mDialogRechargeImg = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296986, "field 'mDialogRechargeImg'"), 2131296986, "field 'mDialogRechargeImg'", AppCompatImageView.class);
        rechargeSuccessDialogDiscount.mTailorViewLeft = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298376, "field 'mTailorViewLeft'"), 2131298376, "field 'mTailorViewLeft'", TailorView.class);
        rechargeSuccessDialogDiscount.mTailorViewRight = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298379, "field 'mTailorViewRight'"), 2131298379, "field 'mTailorViewRight'", TailorView.class);
        // The two tailor lines stay plain View fields, unlike the TailorView pair bound just
        // above.
        rechargeSuccessDialogDiscount.mTailorViewLineLeft = ButterKnifeUtils.findRequiredView(view, 2131298377, "field 'mTailorViewLineLeft'");
        rechargeSuccessDialogDiscount.mTailorViewLineRight = ButterKnifeUtils.findRequiredView(view, 2131298378, "field 'mTailorViewLineRight'");
        // The close view is a plain View; the dialog only sets a click listener on it in onCreate.
        rechargeSuccessDialogDiscount.mViewClose = ButterKnifeUtils.findRequiredView(view, 2131296814, "field 'mViewClose'");
    }

    @Override
    public void unbind() {
    }
}
