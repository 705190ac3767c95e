/*
 * Assigns the payment log fragment's refresh layout, list and status layout from views found by id
 * in a root view, and unbind clears them.
 */
package com.evbetor.app.ui.payment.log;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

public class PaymentLogFragment_ViewBinding implements Unbinder {
    private PaymentLogFragment target;

    public PaymentLogFragment_ViewBinding(PaymentLogFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.b(source, R.id.payment_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.b(source, R.id.payment_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mStatusLayout = Utils.b(source, R.id.payment_status, "field 'mStatusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        PaymentLogFragment target = this.target;
        // Unlike the other bindings, a repeated unbind here returns quietly without an exception
        // and leaves the fields as they are.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulls exactly the three fields set in the constructor.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mStatusLayout = null;
    }

}
