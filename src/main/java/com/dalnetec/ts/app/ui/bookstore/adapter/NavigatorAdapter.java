/*
 * Feeds a grid of navigation entries. The owner replaces items and calls notifyDataSetChanged, and
 * each bind writes the entry's name into the label and loads its icon with Glide.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elritix.domain.model.BookNavigatorItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

final class NavigatorAdapter extends RecyclerView.Adapter {

    /**
     * StoreNavigatorAdapter replaces this list on every bind, so this empty list with capacity 6
     * is used only until the first bind.
     */
    List<BookNavigatorItem> items = new ArrayList<>(6);

    public final BookNavigatorItem getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException; click handlers call this
        // with the tapped position.
        return items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigatorHolder navigatorHolder = (NavigatorHolder) holder;
        Context context = navigatorHolder.itemView.getContext();
        BookNavigatorItem item = getItem(position);
        // Glide loads item.icon asynchronously into the holder's ImageView. A recycled holder gets
        // the new request in place of its earlier one.
        navigatorHolder.name.setText(item.name);
        ((RequestManager) Glide.with(context)).load(item.icon).into(navigatorHolder.icon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_store_item_navigation, parent, false);
        view.setClickable(true);
        return new NavigatorHolder(view);
    }

    /**
     * This is an inner, non-static holder whose two fields are filled by
     * NavigatorAdapter$NavigatorHolder_ViewBinding through ButterKnife.bind.
     */
    class NavigatorHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.store_item_navigation_icon)
        ImageView icon;
        @BindView(R.id.store_item_navigation_name)
        TextView name;

        NavigatorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
