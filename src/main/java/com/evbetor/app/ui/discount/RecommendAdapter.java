/*
 * A BaseQuickAdapter for both item kinds in RechargeSuccessDialog. Type 1 binds EventItem rows
 * with the event layout, and any other type binds Book cells with the book layout. The type fixed
 * at construction also decides which class getItemId and convert cast each item to, so the data
 * set on the adapter must match it or those casts fail.
 */
package com.evbetor.app.ui.discount;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.credentials.y_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.request.f;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.ui.bookdetail.BookDetailHelper;

import net.lorrefen.sxyd.app.R;

import image.ImageOptions;
import app.model.Book;
import model.BookCover;
import app.model.EventItem;

public final class RecommendAdapter extends BaseQuickAdapter {
    public final RechargeSuccessDialog dialog;
    public final int viewType;

    public RecommendAdapter(RechargeSuccessDialog rechargeSuccessDialog, int type) {
        super(type == 1 ? R.layout.dialog_recommend_item_event : R.layout.dialog_recommend_item_book);
        this.viewType = type;
        this.dialog = rechargeSuccessDialog;
    }

    @Override
    public final long getItemId(int position) {
        // Type 0 returns the book id and every other type returns the event id;
        // RecommendItemClickListener opens book detail with this value.
        switch (viewType) {
            case 0:
                return ((Book) getItem(position)).id;
            default:
                return ((EventItem) getItem(position)).id;
        }
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        switch (viewType) {
            case 0:
                Book book = (Book) item;
                BookCover bookCover = book.cover;
                // A book without a cover passes an empty URL instead of dereferencing null.
                String coverUrl = bookCover == null ? "" : bookCover.url;
                b_2.d(this.dialog.getContext()).l(coverUrl).a(((f) BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover)).g(R.drawable.sx_default_cover)).J(ImageOptions.defaultTransition()).E((AppCompatImageView) holder.getView(R.id.item_book_cover));
                holder.setText(R.id.item_book_name, y_2.n(book.name));
                // Whether the VIP tag shows depends on vip being exactly 1.
                holder.setGone(R.id.store_item_vip_tag, book.vip == 1);
                return;
            default:
                EventItem eventItem = (EventItem) item;
                ((j_2) ((j_2) b_2.d(this.dialog.getContext()).l(eventItem.image).J(ImageOptions.defaultTransition()).m(R.drawable.item_event_cover)).g(R.drawable.item_event_cover)).E((AppCompatImageView) holder.getView(R.id.item_event_cover));
                holder.setText(R.id.item_event_name, y_2.n(eventItem.name)).setText(R.id.item_event_desc, y_2.n(eventItem.desc));
                return;
        }
    }
}
