/*
 * Binds PaymentActivity's toolbar field by finding its id under a root view and type-checking it
 * as a Toolbar.
 */
package com.velverel.app.ui.paylog;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class PaymentActivity_ViewBinding implements Unbinder {
    /**
     * Defaults the root to the activity window's decor view, so call it after the content view is
     * set.
     */
    public PaymentActivity_ViewBinding(PaymentActivity paymentActivity) {
        this(paymentActivity, paymentActivity.getWindow().getDecorView());
    }

    public PaymentActivity_ViewBinding(PaymentActivity paymentActivity, View view) {
        paymentActivity.mToolbar = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
