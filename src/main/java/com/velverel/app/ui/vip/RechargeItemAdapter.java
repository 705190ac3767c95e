/*
 * Binds rows in the recharge-success dialog's recommendation list, either as recommended books or
 * as events, depending on the type given at construction. The type picks the row layout in the
 * constructor. It also decides in convert and getItemId whether each item is treated as a Book or
 * an EventItem. Images load with Glide against the owning dialog's context using a cross-fade, and
 * item ids come from the model objects.
 */
package com.velverel.app.ui.vip;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.ui.bookdetail.BookDetailHelper;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.model.Book;
import model.BookCover;
import app.model.EventItem;

public final class RechargeItemAdapter extends BaseQuickAdapter {
    // 0: recommended books, 1: events
    public final int type;
    /**
     * Dialog whose context is used for the Glide image loads.
     */
    public final RechargeSuccessDialog dialog;

    public RechargeItemAdapter(RechargeSuccessDialog dialog, int type) {
        // Type 1 uses the event row layout, and every other value uses the book row layout.
        super(type == 1 ? (int) R.layout.dialog_recommend_item_event : R.layout.dialog_recommend_item_book);
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Any non-zero type is bound as an EventItem, with cover, name and description set from
        // its fields.
        if (this.type != 0) {
            EventItem eventItem = (EventItem) obj;
            // The placeholder color shows while loading and also stays if the load fails.
            com.bumptech.glide.Glide.with(this.dialog.getContext())
                    .load(eventItem.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.color.placeholder_color)
                    .error(R.color.placeholder_color)
                    .into((AppCompatImageView) baseViewHolder.getView(R.id.item_event_cover));
            baseViewHolder
                    .setText(R.id.item_event_name, eventItem.name)
                    .setText(R.id.item_event_desc, eventItem.desc);
            // Return so the book binding below runs only for type 0.
            return;
        }
        Book book = (Book) obj;
        BookCover bookCover = book.cover;
        com.bumptech.glide.Glide.with(this.dialog.getContext())
                .load(bookCover == null ? "" : bookCover.url)
                .apply((BookDetailHelper.INSTANCE.createRequestOptions(
                                R.drawable.place_holder_cover))
                        .error(R.drawable.sx_default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((AppCompatImageView) baseViewHolder.getView(R.id.item_book_cover));
        baseViewHolder.setText(R.id.item_book_name, book.name);
        // The VIP tag's visibility follows whether vipStatus equals 1.
        baseViewHolder.setGone(R.id.store_item_vip_tag, book.vipStatus == 1);
    }

    /**
     * Each row's id is the model's own id, cast the same way as in convert: EventItem for non-zero
     * types, Book for type 0.
     */
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final long getItemId(int position) {
        if (this.type != 0) {
            return ((EventItem) getItem(position)).id;
        }
        return ((Book) getItem(position)).id;
    }
}
