/*
 * Binds Book items into the store book row layout. Each row shows the book's name, and when the
 * book has a cover, the cover's URL is loaded through Glide into the row's cover image.
 */
package com.evbetor.app.ui.lottery;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.b.c;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.model.Book;
import model.BookCover;
import com.elritix.domain.model.LotteryRecommend;

import java.util.ArrayList;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.RequestManager;

public class LotteryRecommendAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    LotteryRecommend recommend;

    LotteryRecommendAdapter() {
        super(R.layout.store_item_book_1, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, Book item) {
        helper.setText(R.id.store_item_book_name, item.name);
        BookCover cover = item.cover;
        // When the cover is null, no load is started and the image view is left untouched.
        if (cover != null) {
            String url = cover.url;
            RequestManager glideRequests = (RequestManager) Glide.with(mContext);
            glideRequests.b(url)
                    .d()
                    .e()
                    .b(c.b())
                    .a(((ImageView) helper.getView(R.id.store_item_book_cover)));
        }
    }

    /**
     * Reports the Book's own id for this position in the adapter's data list, not the position
     * index.
     */
    @Override
    public long getItemId(int position) {
        return mData.get(position).id;
    }
}
