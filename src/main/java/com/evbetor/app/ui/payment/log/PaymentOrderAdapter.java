/*
 * Binds PaymentOrder items into the payment log row: the coins added, the currency with the
 * amount, the order time as a formatted date, and a bonus remark that appears only when the bonus
 * is nonzero.
 */
package com.evbetor.app.ui.payment.log;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.util.DateUtils2;
import app.model.PaymentOrder;

import java.util.ArrayList;

import net.lorrefen.sxyd.app.R;

public class PaymentOrderAdapter extends BaseQuickAdapter<PaymentOrder, BaseViewHolder> {

    PaymentOrderAdapter() {
        super(R.layout.item_payment_log, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, PaymentOrder item) {
        String bonusStr = String.valueOf(item.bonus);
        // The bonus goes through text and is parsed back to an int. A bonus of 0 leaves the remark
        // empty, while 50 fills pay_log_text with "50".
        boolean hasBonus = !TextUtils.isEmpty(bonusStr) && Integer.parseInt(bonusStr) != 0;
        helper.setText(R.id.item_payment_coin, "+" + item.coin)
                .setText(R.id.item_payment_cny, String.format("%s %s", item.currency, item.amount))
                .setText(R.id.item_payment_time, DateUtils2.formatDate(item.time *
                        1000L, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.item_payment_remark, hasBonus ? String.format(helper.itemView
                        .getContext().getString(R.string.pay_log_text), bonusStr) : "");
    }
}
