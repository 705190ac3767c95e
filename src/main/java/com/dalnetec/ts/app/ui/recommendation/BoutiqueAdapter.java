/*
 * Binds BoutiqueItem objects to rows of a book-card layout showing the name, description,
 * category, a formatted read count and a cover loaded through Glide, and turns row taps into
 * book-id callbacks. Each bound row carries its book id as a view tag, and the adapter itself is
 * the shared click handler that reads that tag and hands it to listener.
 */
package com.dalnetec.ts.app.ui.recommendation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritix.domain.model.BoutiqueItem;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.RequestManager;

public class BoutiqueAdapter extends BaseQuickAdapter implements View.OnClickListener {

    OnBookClickListener listener;

    private List<BoutiqueItem> books = new ArrayList<>();

    /**
     * books holds the same list reference that is handed to the superclass; the row layout id is
     * fixed here rather than passed in.
     */
    public BoutiqueAdapter(List data) {
        super(R.layout.ts_store_item_book_tuijian_new, data);
        this.books = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {

        // Items must be BoutiqueItem, and anything else in the data list throws ClassCastException
        // at this cast.
        final BoutiqueItem book = (BoutiqueItem) o;

        ((TextView) helper.getView(R.id.store_item_book_name)).setText(book.name);
        ((TextView) helper.getView(R.id.store_item_book_desc)).setText(book.description);
        ((TextView) helper.getView(R.id.store_item_book_category)).setText(book.category);
        ((TextView) helper.getView(R.id.store_item_book_words)).setText("" + String.format("%s" + helper.itemView.getContext().getString(R.string.read_num_hint), Integer.valueOf(book.readNum)));
        ((TextView)helper.getView(R.id.tvBookStatus)).setVisibility(View.GONE);
        ((RequestManager) Glide.with(helper.itemView.getContext())).load(book.cover.url)
                .apply(new RequestOptions().a(R.drawable.place_holder_cover)
                        .b(R.drawable.default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) helper.getView(R.id.store_item_book_cover));
        helper.getView(R.id.grpoupItem).setTag(book.id);
        helper.getView(R.id.grpoupItem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
                // listener is read without a null check, so it must be set before any tagged row
                // can be tapped.
                listener.onBookClick(v.getTag().toString());
        }
    }

    interface OnBookClickListener {
        void onBookClick(String bookId);
    }
}
