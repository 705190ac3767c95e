/*
 * Grid adapter for shelf books built on BaseQuickAdapter, where every data row uses one view type
 * and one layout, and convert fills a cell with the title, cover, badges and recommendation label.
 * Adapter positions include header rows, so each lookup into mData subtracts getHeaderLayoutCount.
 * In manage mode convert shows a checkbox that is checked when the book's id is in selectedIds,
 * and toggleSelection flips that id and rebinds the row.
 */
package com.velverel.app.ui.bookshelf.shelf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArraySet;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

public class ShelfAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<app.model.ShelfBook, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Returned for every data row, and onBindViewHolder binds this type along with types 0 and 1.
     */
    public final int defaultViewType = 2;

    /**
     * Only convert reads this, so a change takes effect once the rows are rebound, for example by
     * notifyDataSetChanged.
     */
    public boolean manageMode = false;
    /**
     * Holds book.book.id values rather than positions, so a selection stays with its book when the
     * data is reordered.
     */
    public final ArraySet<Integer> selectedIds = new ArraySet<>(0);

    public ShelfAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public final void setNewData(List<app.model.ShelfBook> data) {
        // Copies the list so later changes to the caller's list don't reach the adapter, and null
        // becomes an empty list.
        mData = (data == null) ? new ArrayList<app.model.ShelfBook>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public final int getDefItemViewType(int position) {
        return defaultViewType;
    }


    @Override
    public final com.chad.library.adapter.base.BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, R.layout.ts_item_shelf_grid);
    }

    @Override
    public final app.model.ShelfBook getItem(int position) {
        // For example, with one header, adapter position 3 reads mData index 2.
        return mData.get(position - getHeaderLayoutCount());
    }

    @Override
    public final void onBindViewHolder(com.chad.library.adapter.base.BaseViewHolder holder, int position, List<Object> payloads) {
        final int itemViewType = getItemViewType(position);
        // Payloads are ignored, so every bind, including one from toggleSelection, runs the full
        // convert, and rows of any other view type are not bound here.
        if (itemViewType == 0 || itemViewType == 1 || itemViewType == defaultViewType) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public final long getItemId(int position) {
        return mData.get(position).book.id;
    }


    @Override
    public final void convert(final BaseViewHolder helper, final app.model.ShelfBook book) {
        final Context context = helper.itemView.getContext();

        final AppCompatCheckBox itemCheckBox = helper.getView(R.id.item_manager_checkbox);

        if (manageMode) {
            itemCheckBox.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.item_manager_shadow, true);
            helper.setChecked(R.id.item_manager_checkbox, selectedIds.contains(book.book.id));
        } else {
            itemCheckBox.setVisibility(View.GONE);
            helper.setGone(R.id.item_manager_shadow, false);
        }

        helper.setText(R.id.item_shelf_name, book.book.title);

        app.model.BookExtension extension = book.extension;
        app.model.Book b = book.book;
        helper.setGone(R.id.item_shelf_update, b.hasUpdate);


        AppCompatImageView imageView = helper.getView(R.id.item_shelf_cover);
        com.bumptech.glide.Glide.with(imageView)
                .load(b.cover.url)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                        .error(R.drawable.sx_default_cover))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        // The chained call below replaces this and ties the chapter view to the opposite of
        // recommended, so exactly one of the chapter and recommendation views is shown.
        helper.setGone(R.id.item_shelf_chapter, false);

        helper.setGone(R.id.store_item_vip_tag, b.vip == 1);

        helper.setText(R.id.item_shelf_recommend, extension.recommendText)
                .setGone(R.id.item_shelf_recommend, extension.recommended)
                .setGone(R.id.item_shelf_chapter, !extension.recommended);

        ((TextView) helper.getView(R.id.item_shelf_name)).setMaxLines(extension.recommended ? 2 : 1);

        View view = helper.getView(R.id.item_shelf_recommend);
        String recommendBgColor = extension.recommendColor;
        // An empty color keeps the layout's own background. A non-empty value must be a string
        // that Color.parseColor accepts, such as #FF5500, and the background must be a
        // GradientDrawable for the cast to succeed.
        if (!recommendBgColor.isEmpty()) {
            ((GradientDrawable) view.getBackground()).setColor(Color.parseColor(recommendBgColor));
        }
    }

    public final void toggleSelection(final int position) {
        // position is an adapter position, so the header count is subtracted here just as in
        // getItem.
        app.model.ShelfBook book = mData.get(position - getHeaderLayoutCount());
        if (selectedIds.contains(book.book.id)) {
            selectedIds.remove(book.book.id);
        } else {
            selectedIds.add(book.book.id);
        }
        // onBindViewHolder ignores the payload, so the row is rebound through convert, which
        // redraws the checkbox from selectedIds.
        notifyItemChanged(position, position);
    }
}
