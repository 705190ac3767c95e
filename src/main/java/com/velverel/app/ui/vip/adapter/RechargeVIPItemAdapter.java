/*
 * Lists purchasable VIP products as a vlayout linear section, one card per VipProduct with a
 * title, a description, an optional recommend badge and a formatted price. selectedPosition marks
 * one card as selected through the group view's selected state, and it starts at 1, the second
 * product. Because it is read only while binding, a caller that changes it must have the affected
 * rows rebound before the highlight moves.
 */
package com.velverel.app.ui.vip.adapter;

import model.VipProduct;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RechargeVIPItemAdapter extends DelegateAdapter.Adapter {
    public List<VipProduct> items = new ArrayList<>();
    /**
     * Defaults to the second item; a value outside the list range leaves every card unselected.
     */
    public int selectedPosition = 1;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 2;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        VipProduct product = this.items.get(position);
        holder1.title.setText(product.title);
        holder1.desc.setText(product.desc);
        // The status badge shows only for products flagged recommend.
        if (product.recommend) {
            holder1.status.setVisibility(View.VISIBLE);
        } else {
            holder1.status.setVisibility(View.GONE);
        }

        TextView priceView = holder1.price;
        // The price string must parse as a float, or Float.parseFloat throws NumberFormatException
        // before the price text is set.
        float price = Float.parseFloat(product.price);
        String currencyCode = product.currency;
        String priceText;
        // USD and CNY get symbol prefixes, and any other code is written before the number. A
        // price of 4.99 gives US$4.99, CN¥4.99 or EUR 4.99, and a price of 5 prints as 5.0 since
        // %s uses Float.toString.
        if (currencyCode.equals("USD")) {
            priceText = String.format(Locale.getDefault(), "US$%s", price);
            priceView.setText(priceText);
        } else if (currencyCode.equals("CNY")) {
            priceText = String.format(Locale.getDefault(), "CN¥%s", price);
            priceView.setText(priceText);
        } else {
            priceText = String.format(Locale.getDefault(), "%s %s", currencyCode, price);
            priceView.setText(priceText);
        }

        boolean selected = false;
        if (this.selectedPosition == position) {
            selected = true;
        }

        // The selected state is set on every bind, so a recycled card that was selected is cleared
        // when it shows another product.
        holder1.group.setSelected(selected);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493153, parent, false);
        return new Holder(itemView);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginLeft((int) t_2.z(19.0F));
        linearLayoutHelper.setMarginRight((int) t_2.z(19.0F));
        return linearLayoutHelper;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView
        TextView desc;
        @BindView
        ConstraintLayout group;
        @BindView
        TextView price;
        @BindView
        TextView status;
        @BindView
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.a(itemView, this);
        }
    }
}
