/*
 * Fills the flip-lottery fragment's fields from the views in a root view by id, and unbind clears
 * every one of them. Some fields are fetched with a class argument, while the close, submit, info
 * and double fields are fetched without one and stay plain Views. The coin fields are gathered
 * into one array.
 */
package com.evbetor.app.ui.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.ui.lottery.widget.LotteryFlipLayout;

import net.lorrefen.sxyd.app.R;

public class LotteryFlipFragment_ViewBinding implements Unbinder {
    private LotteryFlipFragment target;

    public LotteryFlipFragment_ViewBinding(LotteryFlipFragment target, View source) {
        this.target = target;

        target.mFlipParentView = Utils.b(source, R.id.lottery_flip_parent, "field 'mFlipParentView'", LotteryFlipLayout.class);
        target.mCloseView = Utils.findRequiredView(source, R.id.lottery_flip_dialog_close, "field 'mCloseView'");
        target.mSubmit = Utils.findRequiredView(source, R.id.lottery_flip_submit, "field 'mSubmit'");
        target.mInfoView = Utils.findRequiredView(source, R.id.lottery_flip_info, "field 'mInfoView'");
        target.mDescView = Utils.b(source, R.id.lottery_flip_desc, "field 'mDescView'", TextView.class);
        target.mTipsView = Utils.b(source, R.id.lottery_flip_tips, "field 'mTipsView'", TextView.class);
        target.mBannerView = Utils.b(source, R.id.lottery_flip_banner, "field 'mBannerView'", ImageView.class);
        target.mDoubleView = Utils.findRequiredView(source, R.id.lottery_flip_double, "field 'mDoubleView'");
        // The six coin views are listed in id order 1 to 6, so array index i holds
        // lottery_coin_(i+1). Code that indexes mCoinViews depends on this order.
        target.mCoinViews = Utils.a(new TextView[]{
                Utils.b(source, R.id.lottery_coin_1, "field 'mCoinViews'", TextView.class),
                Utils.b(source, R.id.lottery_coin_2, "field 'mCoinViews'", TextView.class),
                Utils.b(source, R.id.lottery_coin_3, "field 'mCoinViews'", TextView.class),
                Utils.b(source, R.id.lottery_coin_4, "field 'mCoinViews'", TextView.class),
                Utils.b(source, R.id.lottery_coin_5, "field 'mCoinViews'", TextView.class),
                Utils.b(source, R.id.lottery_coin_6, "field 'mCoinViews'", TextView.class)
        });
    }

    @Override
    public void unbind() {
        LotteryFlipFragment target = this.target;
        // A second unbind call finds target already null and throws instead of clearing anything
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here, including the coin array. A new bound
        // field needs a matching line in both places.
        target.mFlipParentView = null;
        target.mCloseView = null;
        target.mSubmit = null;
        target.mInfoView = null;
        target.mDescView = null;
        target.mTipsView = null;
        target.mBannerView = null;
        target.mDoubleView = null;
        target.mCoinViews = null;
    }

}
