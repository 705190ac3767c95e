/*
 * Shows the welfare fuel rule string, passed through y_2.n, in ruleText. contentView and ruleText
 * must both be assigned before onCreate, which uses each of them.
 */
package com.evbetor.app.ui.discount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.credentials.y_2;

import net.lorrefen.sxyd.app.R;

public final class FuelRuleDialog extends Dialog {
    public View contentView;
    public TextView ruleText;

    public FuelRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        final String text = y_2.n(getContext().getString(R.string.welfare_fuel_rule));
        ruleText.setText(text);
    }
}
