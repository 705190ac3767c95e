/*
 * Assigns the discount rule dialog's rule text, close icon and title views from a root view, using
 * the dialog window's decor view when none is given. The dialog binds itself by passing its
 * inflated content to ButterKnife.bind, which reaches the two-argument constructor. The decor-view
 * form finds the views only after that content is set.
 */
package com.evbetor.app.ui.discount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DiscountRuleDialog_ViewBinding implements Unbinder {
    /**
     * Before the dialog's setContentView the decor view holds none of these IDs, so the first
     * required lookup throws.
     */
    public DiscountRuleDialog_ViewBinding(DiscountRuleDialog discountRuleDialog) {
        this(discountRuleDialog, discountRuleDialog.getWindow().getDecorView());
    }

    public DiscountRuleDialog_ViewBinding(DiscountRuleDialog discountRuleDialog, View view) {
        discountRuleDialog.mRule = Utils.castView(Utils.findRequiredView(view, 2131297989, "field 'mRule'"), 2131297989, "field 'mRule'", TextView.class);
        discountRuleDialog.mImgClose = Utils.castView(Utils.findRequiredView(view, 2131297316, "field 'mImgClose'"), 2131297316, "field 'mImgClose'", ImageView.class);
        discountRuleDialog.mRuleTitlw = Utils.castView(Utils.findRequiredView(view, 2131297990, "field 'mRuleTitlw'"), 2131297990, "field 'mRuleTitlw'", TextView.class);
    }

    /** Binds nothing that needs releasing: the views live as long as the dialog. */
    @Override
    public void unbind() {
    }
}
