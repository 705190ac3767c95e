/*
 * Shows privileges as a three-column vlayout grid, one cell per PrivilegeItem with its name and
 * icon. mPrivileges starts as an empty list, so the adapter reports zero items until a caller
 * fills or replaces it. Each cell binds by its position in that list, so changes to the list need
 * a notify call before the grid shows them.
 */
package com.evbetor.app.ui.discount.user.adapter;

import app.model.PrivilegeItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import imageoptions.ImageOptions;

public final class PrivilegesAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable; position i in the grid is index i in this list.
     */
    public List<PrivilegeItem> mPrivileges = new ArrayList();

    public class Holder extends RecyclerView.ViewHolder {
        @BindView
        AppCompatImageView imageView;
        @BindView
        TextView title;

        public Holder(View view) {
            super(view);
            ButterKnife.a(view, this);
        }
    }

    @Override
    public final int getItemCount() {
        return this.mPrivileges.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        Context context = holder.itemView.getContext();
        // Reads the list directly by position, so the list must not shrink between the count query
        // and this bind unless a notify call is made.
        PrivilegeItem privilegeItem = this.mPrivileges.get(i);
        holder.title.setText(privilegeItem.name);
        Glide.with(context).m(privilegeItem.icon).U(ImageOptions.defaults()).K(holder.imageView);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // Three cells per row, with auto-expansion turned off.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setIgnoreExtra(true);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493113, viewGroup, false);
        return new Holder(view);
    }
}
