/*
 * Handles item clicks in the recharge dialog's recommendation grid. It takes the item id at the
 * tapped position from the adapter, opens BookDetailActivity for that id with the dialog's
 * context, and then dismisses the dialog.
 */
package com.evbetor.app.ui.discount;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evbetor.app.ui.bookdetail.BookDetailActivity;
import com.velverel.app.ui.vip.RechargeSuccessDialog;
import com.velverel.app.ui.welfare.RecommendAdapter;

import java.util.HashMap;

import app.model.RecommendData;

public final class RecommendItemClickListener extends OnItemClickListener {

    public final RechargeSuccessDialog dialog;
    public final RecommendData recommendInfo;
    public final RecommendAdapter recommendAdapter;

    public RecommendItemClickListener(RechargeSuccessDialog rechargeSuccessDialog, RecommendData recommendData, RecommendAdapter adapter) {
        this.dialog = rechargeSuccessDialog;
        this.recommendInfo = recommendData;
        this.recommendAdapter = adapter;
    }

    @Override
    public final void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "" + this.recommendInfo.position);
        params.put("book_id", "" + baseQuickAdapter.getItemId(position));
        RechargeSuccessDialog rechargeSuccessDialog = this.dialog;
        Context context = rechargeSuccessDialog.getContext();
        // The id comes from RecommendAdapter.getItemId, which returns Book.id for the grid's type
        // 0 and is narrowed here to int.
        int bookId = (int) this.recommendAdapter.getItemId(position);
        BookDetailActivity.start(bookId, context);
        rechargeSuccessDialog.dismiss();
    }
}
