/*
 * Draws one book per row of a horizontal list. For each row, convert receives the holder and a
 * Book, loads the cover image with Glide, and fills in the title, description, category and word
 * count.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.util.WordCountFormatter;
import app.model.Book;
import com.bumptech.glide.RequestManager;

import net.lorrefen.sxyd.app.R;

public class HorizontalViewHolder extends BaseQuickAdapter {
    private Context context;

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        // The context is read from the row on every call because the constructor receives none. It
        // is stored in a field, but only this call reads it.
        context = holder.itemView.getContext();
        // The list data must hold Book objects; anything else fails this cast with a
        // ClassCastException.
        Book book = (Book) data;
        ImageView cover = (ImageView) holder.getView(R.id.store_item_book_cover);
        TextView name = (TextView) holder.getView(R.id.store_item_book_name);
        TextView desc = (TextView) holder.getView(R.id.store_item_book_desc);
        TextView category = (TextView) holder.getView(R.id.store_item_book_category);
        TextView words = (TextView) holder.getView(R.id.store_item_book_words);


        ((RequestManager) Glide.with(context)).load(book.cover.url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(new com.bumptech.glide.request.RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
                .into(cover);
        name.setText(book.name);
        desc.setText(book.description);
        category.setText(book.category);
        // The formatted count is placed into the word_count_unit string resource through
        // String.format, so that resource needs exactly one placeholder that fits the formatter's
        // result.
        words.setText(String.format(context.getString(R.string.word_count_unit), WordCountFormatter.format(book.wordCount)));
    }

    protected HorizontalViewHolder() {
        super(0);
    }
}
