/*
 * Supplies the banner block at the top of the book store as a single-row section of a vlayout
 * DelegateAdapter. The owner fills items, and each bind hands the whole list to the BannerView.
 * Tapping a banner page opens either a book's detail screen or a web page, depending on the
 * entry's type.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalnetec.ts.app.ui.bookstore.BannerItem;
import com.dalnetec.ts.app.ui.web.ActWebActivity;
import com.dalnetec.ts.app.ui.widget.BannerView;
import com.evbetor.app.di.AppComponent;
import com.evbetor.app.ui.bookdetail.BookDetailActivity;
import com.elritix.domain.model.BookHeader;
import com.elritix.xm.analysis.Analytics;
import elritix.io.component.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lorrefen.sxyd.app.R;

public final class StoreHeaderAdapter extends DelegateAdapter.Adapter {

    public List<BannerItem> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        // Always exactly one row; the single BannerView pages through all the items itself.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ts_book_store_header, parent, false);
        HeaderHolder viewHolder = new HeaderHolder(view);
        // The listener is set once per created holder, not on every bind, and it captures the
        // parent's context for starting activities.
        viewHolder.bannerView.setOnItemClickListener((view1, adapterPosition, data) -> handleBannerClick(context, view1, adapterPosition, data));
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.bannerView.setData(items);
    }

    @Override
    public final long getItemId(int position) {
        // A fixed id of 1073741823 (Integer.MAX_VALUE shifted right by one). StoreNavigatorAdapter
        // uses this value plus one, so the two single-row sections get distinct ids.
        return Integer.MAX_VALUE >> 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 7 differs from the navigator's 8 and the horizontal list's 20, so holders are never
        // reused across these sections.
        return 7;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.a.k layoutHelper = new com.alibaba.android.vlayout.a.k();
        layoutHelper.h(DensityUtils.dpToPx(0));
        return layoutHelper;
    }

    private static void handleBannerClick(Context context, View view, int adapterPosition, Object data) {
        BookHeader header = (BookHeader) data;
        // The banner data is cast to BookHeader, and type is upper-cased so "book" and "Book" both
        // match. Any other type falls through and does nothing, and a null type throws a
        // NullPointerException.
        switch (header.type.toUpperCase()) {
            case "BOOK":
                Map<String, String> properties = new HashMap<>();
                properties.put("book_id", String.valueOf(header.bookId));
                Analytics.logEvent("banner_book", AppComponent.get(),
                        properties);
                BookDetailActivity.BookDetailLauncher launcher = BookDetailActivity.LAUNCHER;
                BookDetailActivity.BookDetailLauncher.start(context, header.bookId);
                break;
            case "LINK":
                // Appending "" makes a null url into the text "null" rather than passing null.
                ActWebActivity.openUrl(context, header.url + "");
                break;
        }
    }


    static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_store_banner)
        BannerView bannerView;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
