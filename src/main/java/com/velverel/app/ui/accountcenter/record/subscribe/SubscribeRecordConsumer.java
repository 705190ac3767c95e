/*
 * Serves SubscribeRecordFragment as both an RxJava consumer and the adapter's load-more listener,
 * with kind choosing the branch of accept: 0 appends rows, 1 maps a PageState onto the status
 * layout and load-more state, and any other kind shows a toast built from an error code and
 * message. onLoadMoreRequested asks the fragment's view model for the next page.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

import com.evbetor.app.util.ToastUtil;

import io.reactivex.functions.Consumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetor.app.common.config.PageState;

import java.util.List;

import app.model.DataModel;

import util.StatusBarUtils;

public final class SubscribeRecordConsumer implements Consumer<Object>, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The fragment passes 0, 1 and 2 for its three subscriptions and 3 only to
     * setOnLoadMoreListener.
     */
    public final int kind;
    public final SubscribeRecordFragment fragment;

    public SubscribeRecordConsumer(SubscribeRecordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        SubscribeRecordFragment fragment = this.fragment;
        switch (kind) {
            case 0/* DATA */:
                List list = (List) value;
                fragment.adapter.addData(list);
                break;
            case 1 /* STATUS */:
                PageState pageState = (PageState) value;

                // Runs for every state, so the load-more footer stops loading before the status
                // view changes.
                fragment.adapter.loadMoreComplete();
                switch (pageState) {
                    case LOADING:
                        fragment.statusLayout.setStatus(0);
                        break;
                    case COMPLETE:
                        fragment.statusLayout.setStatus(3);
                        break;
                    case EMPTY:
                        // Rows exclude header views: 3 items with 1 header give 2 rows, so the
                        // list stays and load-more is turned off instead of showing the empty
                        // status.
                        if (fragment.adapter.getItemCount() - fragment.adapter.getHeaderLayoutCount() == 0) {
                            fragment.statusLayout.setStatus(1);
                        } else {
                            fragment.adapter.setEnableLoadMore(false);
                        }
                        break;
                    case ERROR:
                        // The error status appears only when no rows are loaded; with rows present
                        // the list is left as it is.
                        if (fragment.adapter.getItemCount() - fragment.adapter.getHeaderLayoutCount() == 0) {
                            fragment.statusLayout.setStatus(2);
                        }
                        break;
                }
                break;
            default /* EVENT */:
                DataModel event = (DataModel) value;
                String toastString = StatusBarUtils.getErrorMessage(fragment.requireContext(), event.code, event.message);
                ToastUtil.show(fragment.getContext(), toastString);
                break;
        }
    }

    /**
     * RequestLoadMoreListener
     */
    @Override
    public void onLoadMoreRequested() {
        SubscribeRecordFragment fragment = this.fragment;
        // The number of rows already loaded is the offset of the next request: with 20 rows it
        // calls requestCostBook(20), while the first page used 0.
        fragment.recordViewModel.requestCostBook(fragment.adapter.getData().size());
    }
}
