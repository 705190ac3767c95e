/*
 * Renders the VIP privileges as one grid section in a vlayout DelegateAdapter, each cell an icon
 * loaded with Glide and a title. The public items list sets both the row count and the column
 * count, because onCreateLayoutHelper sizes the grid to items.size(). With four privileges, all
 * four sit in a single row. The list has to be filled before the layout helper is built for that
 * column count to match.
 */
package com.velverel.app.ui.vip.adapter;

import model.VipPrivilege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elritix.io.component.utils.DensityUtils;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import options.ImageOptions;

public final class PrivilegesAdapter extends DelegateAdapter.Adapter {
    /**
     * Filled or replaced by the caller; the adapter itself never changes it.
     */
    public List<VipPrivilege> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        Context context = holder1.itemView.getContext();
        VipPrivilege item = this.items.get(position);
        holder1.title.setText(item.title);
        Glide.with(context)
                .m(item.icon)
                .U(ImageOptions.defaultTransition())
                .K(holder1.imageView);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493156, parent, false);
        // Making the row clickable lets it take touches and show pressed state even with no
        // listener set.
        itemView.setClickable(true);
        return new Holder(itemView);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // The span count equals the item count at this moment; for example, 3 items give 3 columns
        // in one row. A later change to items only alters the columns if a new helper is built.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(this.items.size());
        gridLayoutHelper.setMarginLeft((int) DensityUtils.dpToPx(19.0F));
        gridLayoutHelper.setHGap(DensityUtils.dpToPx(1));
        gridLayoutHelper.setIgnoreExtra(true);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView
        AppCompatImageView imageView;
        @BindView
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.a(itemView, this);
        }
    }
}
