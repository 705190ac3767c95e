/*
 * Supplies a single banner cell to a vlayout DelegateAdapter page, laid out by a
 * SingleLayoutHelper and showing the image of mBanner. mBanner has to be set before the row binds,
 * because onBindViewHolder reads its imageUrl with no null check. A click anywhere on the cell
 * goes to a listener given this adapter and the parent's context.
 */
package com.evbetor.app.ui.discount.user.adapter;

import model.BannerInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import handlers.ContextClickListener;

import com.bumptech.glide.Glide;

import imageoptions.ImageOptions;

public final class BannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public BannerInfo mBanner;

    public class Holder extends RecyclerView.ViewHolder {
        @BindView
        AppCompatImageView imageView;
        @BindView
        View itemView;

        public Holder(View view) {
            super(view);
            ButterKnife.a(view, this);
        }
    }

    @Override
    public final int getItemCount() {
        // Always one row, whether or not mBanner is set.
        return 1;
    }

    @Override
    public final int getItemViewType(int i) {
        return 2;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        Glide.with(holder.itemView.getContext()).m(this.mBanner.imageUrl).U(ImageOptions.defaults()).K(holder.imageView);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(2131493110, viewGroup, false);
        // The listener is attached to the whole row once, when the holder is created, not on every
        // bind.
        view.setOnClickListener(new ContextClickListener(this, 0, context));
        return new Holder(view);
    }
}
