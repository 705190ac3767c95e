/*
 * Binds PaymentLogFragment's list and status layout fields by id under a supplied root view,
 * casting each to its declared type.
 */
package com.velverel.app.ui.paylog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evbetor.app.widget.StatusLayout;

import binding.ButterKnifeUtils;

public class PaymentLogFragment_ViewBinding implements Unbinder {
    /**
     * There is no one-argument form here, so the caller must pass the root view that holds both
     * ids.
     */
    public PaymentLogFragment_ViewBinding(PaymentLogFragment paymentLogFragment, View view) {
        paymentLogFragment.mRecyclerView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297797, "field 'mRecyclerView'"), 2131297797, "field 'mRecyclerView'", RecyclerView.class);
        paymentLogFragment.mStatusLayout = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131297798, "field 'mStatusLayout'"), 2131297798, "field 'mStatusLayout'", StatusLayout.class);
    }

    /**
     * Leaves both fields set after unbind.
     */
    @Override
    public void unbind() {
    }
}
