/*
 * Grid adapter for read-log books built on BaseQuickAdapter: each row shows cover, name, update
 * badge, reading progress and VIP tag, plus, in edit mode, a checkbox whose state comes from a set
 * of selected book ids. toggleSelection flips one id and rebinds that row; positions from the
 * RecyclerView include header rows, so lookups subtract getHeaderLayoutCount. setNewData replaces
 * the data with a copy.
 */
package com.velverel.app.ui.bookshelf.readlog;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import app.model.ShelfBook;

import net.lorrefen.sxyd.app.R;

public class ReadLogAdapter extends BaseQuickAdapter<ShelfBook, BaseViewHolder> {
    /**
     * Returned as the view type for every data row; onBindViewHolder binds only types 0, 1 and 2.
     */
    public int defaultViewType;
    public boolean isEditMode;
    /**
     * Holds book ids rather than positions, and setNewData does not clear it, so selections
     * outlive a data change.
     */
    public androidx.collection.ArraySet<Integer> selectedIds = new androidx.collection.ArraySet<>(0);

    @Override
    public final void convert(BaseViewHolder baseViewHolder, ShelfBook shelfBook) {
        Context context = baseViewHolder.itemView.getContext();
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) baseViewHolder.getView(R.id.item_manager_checkbox);
        if (this.isEditMode) {
            appCompatCheckBox.setVisibility(0);
            baseViewHolder.setVisible(R.id.item_manager_shadow, true);
            baseViewHolder.setChecked(R.id.item_manager_checkbox, this.selectedIds.contains(shelfBook.book.id));
        } else {
            appCompatCheckBox.setVisibility(8);
            // BaseViewHolder.setGone shows the view when its flag is true and sets GONE otherwise,
            // so the shadow is hidden here and the update badge and VIP tag appear only when their
            // conditions hold.
            baseViewHolder.setGone(R.id.item_manager_shadow, false);
        }
        baseViewHolder.setText(R.id.item_shelf_name, shelfBook.book.name).setGone(R.id.item_shelf_update, shelfBook.book.hasUpdate);
        AppCompatImageView appCompatImageView = (AppCompatImageView) baseViewHolder.getView(R.id.item_shelf_cover);
        Glide.with(context).load(shelfBook.book.cover.url)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                .error(R.drawable.sx_default_cover)).transition(DrawableTransitionOptions.withCrossFade()).into(appCompatImageView);
        String str = shelfBook.extension.chapterTitle;
        // A null or empty chapter title falls back to the no-progress hint.
        baseViewHolder.setText(R.id.item_shelf_chapter, TextUtils.isEmpty(str) ? this.mContext.getString(R.string.read_no_progress_hint) : String.format(this.mContext.getString(R.string.read_progress_chapter), str));
        baseViewHolder.setGone(R.id.store_item_vip_tag, shelfBook.book.vipFlag == 1);
    }

    public final void toggleSelection(int position) {
        // Example: with one header, adapter position 3 maps to mData index 2.
        ShelfBook shelfBook = this.mData.get(position - getHeaderLayoutCount());
        if (this.selectedIds.contains(shelfBook.book.id)) {
            this.selectedIds.remove(shelfBook.book.id);
        } else {
            this.selectedIds.add(shelfBook.book.id);
        }
        // The position is sent as payload, but onBindViewHolder ignores payloads and runs a full
        // convert.
        notifyItemChanged(position, Integer.valueOf(position));
    }

    @Override
    public final int getDefItemViewType(int position) {
        return this.defaultViewType;
    }

    @Override
    public final ShelfBook getItem(int position) {
        return this.mData.get(position - getHeaderLayoutCount());
    }

    @Override
    public final long getItemId(int position) {
        return this.mData.get(position).book.id;
    }

    @Override
    public final BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        return createBaseViewHolder(viewGroup, R.layout.ts_item_shelf_grid);
    }

    @Override
    public final void setNewData(List<ShelfBook> list) {
        // Copies the list so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list.
        this.mData = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List<Object> list) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 0 && itemViewType != 1 && itemViewType != 2) {
            return;
        }
        convert(baseViewHolder, this.mData.get(position - getHeaderLayoutCount()));
    }

    public ReadLogAdapter(List<ShelfBook> list) {
        super(list);
    }
}
