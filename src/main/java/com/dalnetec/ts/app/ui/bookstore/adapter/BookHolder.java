/*
 * Holds the views of one book-store list row so an adapter can fill them. ButterKnife binds each
 * annotated field once, when the holder is built, and the adapter then sets text and images on
 * those fields.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lorrefen.sxyd.app.R;

public class BookHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.store_item_title_name)
    TextView groupTitle;

    @BindView(R.id.store_item_book_cover)
    ImageView cover;
    @BindView(R.id.store_item_book_name)
    TextView name;
    @BindView(R.id.store_item_book_tag)
    TextView tag;
    @BindView(R.id.store_item_book_status)
    TextView status;
    @BindView(R.id.store_item_book_desc)
    TextView desc;
    @BindView(R.id.store_item_book_category)
    TextView category;
    @BindView(R.id.store_item_book_words)
    TextView words;

    public BookHolder(View itemView) {
        super(itemView);
        // This runs after super so the holder already exists, and it fills every @BindView field
        // from itemView.
        ButterKnife.bind(this, itemView);
    }
}
