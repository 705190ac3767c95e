/*
 * Dialog that shows the discount rules text with a close icon and a title. The constructor
 * inflates the layout and binds it through ButterKnife, so setRuleText works before the dialog is
 * shown. onCreate then installs that same view as the content and sets the title from a string
 * resource.
 */
package com.evbetor.app.ui.discount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.f_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.search.a_2;

public class DiscountRuleDialog extends Dialog {
    public static final int DEFAULT_FLAGS = 0;
    @BindView(2131297316)
    ImageView mImgClose;
    @BindView(2131297989)
    TextView mRule;
    @BindView(2131297990)
    TextView mRuleTitlw;
    public final View contentView;

    public DiscountRuleDialog(@NonNull Context context) {
        super(context, 2131952208);
        setCancelable(true);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the root's layout params are ignored until the view is set
        // as the dialog's content.
        this.contentView = layoutInflater.inflate(2131493029, null);
        ButterKnife.bind(this, this.contentView);
        this.mImgClose.setOnClickListener(new a_2(this, 4));
    }

    /**
     * Safe to call at any time after construction because mRule is bound there, and the text
     * carries into onCreate since the same view is reused.
     */
    public final void setRuleText(String str) {
        this.mRule.setText(str);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.contentView);
        this.mRuleTitlw.setText(f_2.O(getContext().getString(2131887392)));
    }
}
