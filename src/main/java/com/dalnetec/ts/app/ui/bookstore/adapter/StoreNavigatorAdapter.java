/*
 * Provides the navigation grid section of the book store: one vlayout row containing its own
 * RecyclerView, laid out four columns wide. The inner grid, its NavigatorAdapter and the click
 * listener are built once per holder in onCreateViewHolder. onBindViewHolder only swaps in the
 * current items and refreshes the grid. A tap turns the entry's path into a navigation Uri and
 * starts an activity in this app, but only if one is registered for it.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.evbetor.app.ui.bookstore.RecyclerItemClickListener;
import com.elritix.domain.model.BookNavigatorItem;
import elritix.io.component.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

public final class StoreNavigatorAdapter extends DelegateAdapter.Adapter {

    /**
     * This list is shared with the inner adapter on each bind, not copied.
     */
    public List<BookNavigatorItem> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ts_book_store_navigator, parent, false);
        HeaderHolder viewHolder = new HeaderHolder(view);
        RecyclerView navigator = viewHolder.navigator;
        // With four columns, 6 entries fill one full row plus two cells of a second row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        NavigatorAdapter adapter = new NavigatorAdapter();
        navigator.setLayoutManager(layoutManager);
        adapter.setHasStableIds(true);
        navigator.setAdapter(adapter);
        navigator.a(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(holder, position);
                // Reads from the inner adapter, so the position refers to the list last handed
                // over in onBindViewHolder.
                BookNavigatorItem item = adapter.getItem(position);
                // An entry with no path is shown in the grid, but tapping it does nothing.
                if (TextUtils.isEmpty(item.path)) {
                    return;
                }
                Uri uri = new Uri.Builder()
                        .scheme(context.getString(R.string.navigation_uri_scheme))
                        .authority(context.getString(R.string.navigation_uri_host))
                        .path(item.path)
                        .build();
                new StringBuilder("==============>>>>>>>>>>>>>").append(item.name);
                new StringBuilder("==============>>>>>>>>>>>>>").append(item.icon);
                Intent intent = new Intent("elritix.intent.action.NAVIGATION", uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Restricting the intent to this package means only activities inside this app can
                // resolve the link.
                intent.setPackage(context.getPackageName());
                List<ResolveInfo> resolveInfos =
                        context.getPackageManager().queryIntentActivities(intent, 0);
                // Only launch when some activity in this app handles the navigation link
                if (resolveInfos == null || resolveInfos.isEmpty()) {
                    return;
                }
                context.startActivity(intent);
            }
        });
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        RecyclerView navigator = headerHolder.navigator;
        NavigatorAdapter navigatorAdapter = (NavigatorAdapter) navigator.getAdapter();
        // The inner adapter now shares this list, so later changes to items reach the grid's data
        // but are not redrawn until the next bind.
        navigatorAdapter.items = this.items;
        ((NavigatorAdapter) navigator.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // Id 1073741824, one above the header section's 1073741823, so the two fixed single-row
        // sections keep separate ids.
        return (Integer.MAX_VALUE >> 1) + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 8 keeps this row from reusing holders that belong to the other sections.
        return 8;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.a.k layoutHelper = new com.alibaba.android.vlayout.a.k();
        layoutHelper.h(DensityUtils.dpToPx(14));
        return layoutHelper;
    }


    static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_store_navigator)
        RecyclerView navigator;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
