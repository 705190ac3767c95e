/*
 * Fills the dialog's bound view fields by looking each one up by id under a root view and casting
 * it to the field's type; unbind nulls them again. The one-argument constructor uses the dialog
 * window's decor view as that root. The lookups therefore only find these views after
 * setContentView has placed the dialog's layout in the window.
 */
package com.velverel.app.ui.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class UserVipRechargeSuccessDialog_ViewBinding implements Unbinder {
    private UserVipRechargeSuccessDialog target;

    public UserVipRechargeSuccessDialog_ViewBinding(UserVipRechargeSuccessDialog dialog) {
        this(dialog, dialog.getWindow().getDecorView());
    }

    public UserVipRechargeSuccessDialog_ViewBinding(UserVipRechargeSuccessDialog dialog, View view) {
        this.target = dialog;
        // mPositive and mRecommendGroup are stored as plain View and need no cast. Every other
        // field is cast to its declared type, with the field name passed along to the helper next
        // to the id.
        dialog.mPositive = ButterKnifeUtils.findRequiredView(view, 2131296982, "field 'mPositive'");
        dialog.mRecommendGroup = ButterKnifeUtils.findRequiredView(view, 2131296990, "field 'mRecommendGroup'");
        dialog.mDialogRechargeTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296987, "field 'mDialogRechargeTitle'"), 2131296987, "field 'mDialogRechargeTitle'", TextView.class);
        dialog.mDialogRechargeDesc = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296984, "field 'mDialogRechargeDesc'"), 2131296984, "field 'mDialogRechargeDesc'", TextView.class);
        dialog.mRecommendTitle = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296989, "field 'mRecommendTitle'"), 2131296989, "field 'mRecommendTitle'", TextView.class);
        dialog.mBookListView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296988, "field 'mBookListView'"), 2131296988, "field 'mBookListView'", RecyclerView.class);
        dialog.mBannerImageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296942, "field 'mBannerImageView'"), 2131296942, "field 'mBannerImageView'", ImageView.class);
        dialog.mRecommendDescGroup = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296985, "field 'mRecommendDescGroup'"), 2131296985, "field 'mRecommendDescGroup'", LinearLayoutCompat.class);
        dialog.mDialogRechargeCoin = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296983, "field 'mDialogRechargeCoin'"), 2131296983, "field 'mDialogRechargeCoin'", TextView.class);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void unbind() {
        // Clearing target before nulling the fields makes a second unbind call return at once
        // instead of repeating the work.
        UserVipRechargeSuccessDialog dialog = this.target;
        if (dialog == null) {
            return;
        }
        this.target = null;
        // All nine bound fields are nulled so the dialog holds no references to its views after
        // unbind.
        dialog.mPositive = null;
        dialog.mRecommendGroup = null;
        dialog.mDialogRechargeTitle = null;
        dialog.mDialogRechargeDesc = null;
        dialog.mRecommendTitle = null;
        dialog.mBookListView = null;
        dialog.mBannerImageView = null;
        dialog.mRecommendDescGroup = null;
        dialog.mDialogRechargeCoin = null;
    }
}
