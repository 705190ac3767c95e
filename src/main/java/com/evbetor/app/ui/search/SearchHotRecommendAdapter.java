/*
 * List adapter for hot search items that shows each Book as a numbered row with its title, giving
 * the first three rows their own tag backgrounds.
 */
package com.evbetor.app.ui.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.lorrefen.sxyd.app.R;

import app.model.Book;

public class SearchHotRecommendAdapter extends BaseQuickAdapter {
    public SearchHotRecommendAdapter() {
        super(R.layout.item_hot_search, new ArrayList());
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        Book book = (Book) obj;
        baseViewHolder.itemView.getContext();
        // Layout position decides the rank: positions 0, 1 and 2 get the one, two and three
        // backgrounds, and every later row gets the plain hot background.
        int absoluteAdapterPosition = baseViewHolder.getLayoutPosition();
        if (absoluteAdapterPosition == 0) {
            baseViewHolder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_item_book_hot_book_one);
        } else if (absoluteAdapterPosition == 1) {
            baseViewHolder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_item_book_hot_book_two);
        } else if (absoluteAdapterPosition == 2) {
            baseViewHolder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_item_book_hot_book_three);
        } else {
            baseViewHolder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_item_book_hot_book);
        }
        // The int sum is computed before the concatenation, so position 4 shows "5", not "41".
        baseViewHolder.setText(R.id.tv_tag, absoluteAdapterPosition + 1 + "");
        baseViewHolder.setText(R.id.tv_hint_name, book.title);
    }

    @Override
    public final long getItemId(int position) {
        return (long) ((Book) getItem(position)).id;
    }
}
