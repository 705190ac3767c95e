/*
 * Assigns all twelve of the details dialog's bound views from a root view: its chapter and coin
 * labels, the save list, the close view, the refresh layout and the static titles. The
 * one-argument form uses the dialog window's decor view, which holds these views only after
 * onCreate has called setContentView. The dialog's constructor instead passes its inflated content
 * view through ButterKnife.bind.
 */
package com.evbetor.app.ui.discount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

public class DiscountdetailsDialog_ViewBinding implements Unbinder {
    /**
     * The decor-view lookups throw unless the dialog's content view is already set.
     */
    public DiscountdetailsDialog_ViewBinding(DiscountdetailsDialog discountdetailsDialog) {
        this(discountdetailsDialog, discountdetailsDialog.getWindow().getDecorView());
    }

    public DiscountdetailsDialog_ViewBinding(DiscountdetailsDialog discountdetailsDialog, View view) {
        discountdetailsDialog.mChapter = Utils.castView(Utils.findRequiredView(view, 2131297037, "field 'mChapter'"), 2131297037, "field 'mChapter'", TextView.class);
        discountdetailsDialog.mSaveCoin = Utils.castView(Utils.findRequiredView(view, 2131297034, "field 'mSaveCoin'"), 2131297034, "field 'mSaveCoin'", TextView.class);
        discountdetailsDialog.mSaveCoinTotal = Utils.castView(Utils.findRequiredView(view, 2131297036, "field 'mSaveCoinTotal'"), 2131297036, "field 'mSaveCoinTotal'", TextView.class);
        // Must be a RecyclerView because the dialog sets its layout manager, adapter and empty
        // view on it.
        discountdetailsDialog.mSaveList = Utils.castView(Utils.findRequiredView(view, 2131296968, "field 'mSaveList'"), 2131296968, "field 'mSaveList'", RecyclerView.class);
        // Kept as a plain View, since the dialog only sets a click listener on it.
        discountdetailsDialog.close = Utils.findRequiredView(view, 2131296967, "field 'close'");
        // Cast to the custom refresh layout, on which the dialog calls setRefreshing and
        // setEnabled.
        discountdetailsDialog.reflashView = Utils.castView(Utils.findRequiredView(view, 2131296969, "field 'reflashView'"), 2131296969, "field 'reflashView'", ScrollChildSwipeRefreshLayout.class);
        discountdetailsDialog.mDiscountTitle = Utils.castView(Utils.findRequiredView(view, 2131296970, "field 'mDiscountTitle'"), 2131296970, "field 'mDiscountTitle'", TextView.class);
        discountdetailsDialog.mChapterText = Utils.castView(Utils.findRequiredView(view, 2131297038, "field 'mChapterText'"), 2131297038, "field 'mChapterText'", TextView.class);
        discountdetailsDialog.mTimesTitle = Utils.castView(Utils.findRequiredView(view, 2131297995, "field 'mTimesTitle'"), 2131297995, "field 'mTimesTitle'", TextView.class);
        discountdetailsDialog.mCalculateHint = Utils.castView(Utils.findRequiredView(view, 2131296763, "field 'mCalculateHint'"), 2131296763, "field 'mCalculateHint'", TextView.class);
        discountdetailsDialog.mCalculateHintSub = Utils.castView(Utils.findRequiredView(view, 2131296764, "field 'mCalculateHintSub'"), 2131296764, "field 'mCalculateHintSub'", TextView.class);
        discountdetailsDialog.mBottomLeft = Utils.castView(Utils.findRequiredView(view, 2131297035, "field 'mBottomLeft'"), 2131297035, "field 'mBottomLeft'", TextView.class);
    }

    /** Binds nothing that needs releasing: the views live as long as the dialog. */
    @Override
    public void unbind() {
    }
}
