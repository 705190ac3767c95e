/*
 * Binds each Book2 into a list row. It sets the name, the intro with line breaks removed, the
 * category, the formatted word count and the serial status text. A status of 2 picks
 * book_status_code2, and any other status picks book_status_code. It then loads the cover URL into
 * the cover ImageView. The image request takes options built from the place_holder_cover drawable,
 * plus sx_default_cover and ImageOptions.transition().
 */
package com.velverel.app.ui.boutique;

import android.content.Context;
import android.support.v4.media.session.b_2;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.f;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.ui.bookdetail.BookDetailHelper;

import net.lorrefen.sxyd.app.R;

import image.ImageOptions;
import app.model.Book2;

import java.util.List;

public class BoutiqueAdapter extends BaseQuickAdapter<Book2, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder helper, Book2 item) {
        Context context = helper.itemView.getContext();

        /*书名*/
        TextView bookNameTv = helper.getView(R.id.store_item_book_name);
        bookNameTv.setText(item.name);

        /*书籍介绍*/
        TextView bookDescTv = helper.getView(R.id.store_item_book_desc);
        // Removing "\n" keeps the intro on one run of text, and item.intro must be non-null for
        // replace to work.
        bookDescTv.setText(item.intro.replace("\n", ""));

        /*分类*/
        TextView categoryTv = helper.getView(R.id.store_item_book_category);
        categoryTv.setText(item.category);

        /*字数*/
        TextView wordCountTv = helper.getView(R.id.store_item_book_words);
        // word_count_unit is a format string that takes the result of b_2.r applied to the count.
        wordCountTv.setText(String.format(context.getString(R.string.word_count_unit), b_2.r(item.wordCount, context)));

        /*连载状态*/
        if (item.status == 2) {
            ((TextView) helper.getView(R.id.tvBookStatus)).setText(context.getString(R.string.book_status_code2));
        } else {
            ((TextView) helper.getView(R.id.tvBookStatus)).setText(context.getString(R.string.book_status_code));
        }

        /*封面*/
        com.bumptech.glide.b_2.b(context)
                .c(context)
                .l(item.cover.url)
                .a(((f) BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover)).g(R.drawable.sx_default_cover))
                .J(ImageOptions.transition()) /* 过渡动画 */
                .E((ImageView) helper.getView(R.id.store_item_book_cover));

        // Registers the row's view id so its clicks reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.grpoupItem);

    }

    protected BoutiqueAdapter() {
        // Passes layout id 0, so only subclasses can use this constructor.
        super(0);
    }

    public BoutiqueAdapter(int layoutResId, List<Book2> data) {
        super(layoutResId, data);
    }

}
