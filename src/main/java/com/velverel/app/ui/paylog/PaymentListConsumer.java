/*
 * A shared callback for PaymentLogFragment, with type choosing its role. Type 0 appends each
 * emitted page to the adapter, and type 1 turns a PageState into status-layout and load-more
 * updates. As the load-more listener, it asks the view model for the page that starts at the
 * current row count. Every path reaches the fragment's adapter, statusLayout or viewModel
 * directly.
 */
package com.velverel.app.ui.paylog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetor.app.common.config.PageState;

import java.util.List;

import io.reactivex.functions.Consumer;
import app.model.PurchaseDetail;

public final class PaymentListConsumer implements Consumer<Object>, BaseQuickAdapter.RequestLoadMoreListener {
    public final int type;
    public final PaymentLogFragment fragment;

    public PaymentListConsumer(PaymentLogFragment paymentLogFragment, int i) {
        type = i;
        fragment = paymentLogFragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        PaymentLogFragment paymentLogFragment = this.fragment;
        List<PurchaseDetail> data = paymentLogFragment.adapter.getData();
        PaymentLogViewModel paymentLogViewModel = fragment.viewModel;
        // The offset is the data size, which excludes the header. For example, 20 loaded rows
        // request loadPage(20).
        int size = data.size();
        paymentLogViewModel.loadPage(size);
    }

    @Override
    public final void accept(Object obj) {
        if (type == 0) {
            List list = (List) obj;
            fragment.adapter.addData(list);
            return;
        }
        PageState pageState = (PageState) obj;
        PaymentLogFragment paymentLogFragment = this.fragment;
        // The load-more footer is finished first, for every state, before the status is chosen.
        paymentLogFragment.adapter.loadMoreComplete();
        // Cases come from PaymentPageStateSwitchMap: LOADING 1 sets status 0, COMPLETE 2 sets
        // status 3, EMPTY is 3 and ERROR is 4.
        int i = PaymentPageStateSwitchMap.$SwitchMap$com$evbetor$app$common$config$PageState[pageState.ordinal()];
        if (i == 1) {
            paymentLogFragment.statusLayout.setStatus(0);
        } else if (i != 2) {
            if (i == 3) {
                // Subtracting the header means a list holding only the coin header counts as
                // empty. For example, 1 item minus 1 header is 0, which sets status 1. Otherwise
                // rows exist and load-more ends.
                int itemCount = paymentLogFragment.adapter.getItemCount() - paymentLogFragment.adapter.getHeaderLayoutCount();
                if (itemCount == 0) {
                    paymentLogFragment.statusLayout.setStatus(1);
                } else {
                    paymentLogFragment.adapter.loadMoreEnd();
                }
            } else if (i == 4) {
                // On error, rows that are already shown stay visible; only an empty list switches
                // to status 2.
                int itemCount2 = paymentLogFragment.adapter.getItemCount() - paymentLogFragment.adapter.getHeaderLayoutCount();
                if (itemCount2 == 0) {
                    paymentLogFragment.statusLayout.setStatus(2);
                }
            }
        } else {
            paymentLogFragment.statusLayout.setStatus(3);
        }
    }
}
