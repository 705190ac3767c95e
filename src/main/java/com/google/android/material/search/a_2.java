package com.google.android.material.search;

import android.app.Dialog;

import com.evbetor.app.ui.authorization.email.DismissClickListener;

/**
 * The shrunk click listener that DiscountRuleDialog gives its close button as new a_2(this, 4):
 * a tap closes the dialog, as DismissClickListener does.
 */
public final class a_2 extends DismissClickListener {
    public a_2(Dialog dialog, int kind) {
        super(dialog, kind);
    }
}
