/*
 * Renders each PurchaseDetail as one payment-log row: the coin gain with a plus sign, the
 * formatted time, the description, the price with a currency prefix and a points remark. Rows
 * start from an empty list.
 */
package com.velverel.app.ui.paylog;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Locale;

import net.lorrefen.sxyd.app.R;

import app.model.PurchaseDetail;
import app.util.AppUtils;

public class PaymentOrderAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
    public PaymentOrderAdapter() {
        super(R.layout.yl_item_payment_log, new ArrayList());
    }

    @Override
    public final void convert(BaseViewHolder helper, PurchaseDetail item) {
        Context context = helper.itemView.getContext();
        String pointsStr = String.valueOf(item.points);
        // The flag is 0 when the string form is empty or parses to 0, otherwise 1. For example,
        // points 15 gives "15" and a flag of 1.
        int points = (TextUtils.isEmpty(pointsStr) || Integer.parseInt(pointsStr) == 0) ? 0 : 1;
        int coin = item.coin;
        float cny = item.price;
        long time = item.time;
        String des = item.desc;

        helper.setText(R.id.item_payment_coin, "+" + coin)
                .setText(R.id.item_payment_time, AppUtils.formatDate(time * 1000, "yyyy-MM-dd HH:mm"))
                .setText(R.id.item_payment_act, des);

        // With this library, setGone(id, true) shows the view, so the coin shows only when it is
        // nonzero and the remark only when points is nonzero.
        helper.setGone(R.id.item_payment_coin, coin != 0);
        helper.setGone(R.id.item_payment_remark, item.points != 0);

        String currency = item.currency;
        String price;
        // USD becomes "US$" plus the price and CNY becomes the yuan sign. Any other code is
        // followed by a space, so "EUR" with 4.99f shows "EUR 4.99".
        if (currency.equals("USD")) {
            Locale.getDefault();
            price = "US$" + cny;
        } else if (currency.equals("CNY")) {
            Locale.getDefault();
            price = "CN\u00A5" + cny;
        } else {
            Locale.getDefault();
            price = currency + " " + cny;
        }

        // The remark is empty when the flag is 0, which matches the hidden view.
        helper.setText(R.id.item_payment_cny, price).setText(R.id.item_payment_remark, points != 0 ? String.format(context.getString(R.string.payment_remark), pointsStr) : "");
    }
}
