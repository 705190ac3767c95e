/*
 * Adapter for a grid of ShelfBook2 items, each bound by bindItem into the ts_item_shelf_grid
 * layout. Selection is held as a set of book ids rather than positions, and editMode decides
 * whether the checkbox shows. setEditMode, clearSelection, selectAll and toggleSelection each
 * change the set and then ask RecyclerView to rebind. Positions passed in count header rows, which
 * getItemAt subtracts before indexing mData.
 */
package com.dalnetec.ts.app.ui.bookshelf.readlog;

import android.support.v4.util.ArraySet;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elritix.domain.model.ShelfBook2;

import io.reactivex.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.RequestManager;

/**
 * 阅读小说的 adapter
 *
 */
public class ReadLogAdapter extends BaseQuickAdapter {
    /**
     * Every data row reports type 2, which the switch in onBindViewHolder routes to bindItem;
     * types outside 0 to 2 are not bound there.
     */
    private int itemViewType = 2;
    public boolean editMode = false;
    private Set<Integer> selectedIds = new ArraySet<>();

    public ReadLogAdapter() {
        super(null);
    }

    private static Integer getBookId(ShelfBook2 book) throws Exception {
        return book.book.id;
    }

    private void bindItem(BaseViewHolder helper, ShelfBook2 book) {
        AppCompatCheckBox checkBox = helper.getView(R.id.item_manager_checkbox); // 多选框
        new StringBuilder("-------------->convert").append(this.editMode);

        // In edit mode both the shadow overlay and the checkbox follow whether the book's id is
        // selected. Outside edit mode the shadow still follows the set, which is normally empty
        // there because setEditMode clears it.
        if (this.editMode) {
            checkBox.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.item_manager_shadow, selectedIds.contains(book.book.id))
                    .setChecked(R.id.item_manager_checkbox, selectedIds.contains(book.book.id));
        } else {
            checkBox.setVisibility(View.GONE);
            helper.setGone(R.id.item_manager_shadow, selectedIds.contains(book.book.id));
        }

        // The update marker shows only when updateTime is greater than readTime, meaning the book
        // changed after it was last read.
        helper.setText(R.id.item_shelf_name, book.book.name) // 书名
                .setGone(R.id.item_shelf_update, book.book.updateTime > book.book.readTime);

        ImageView coverView = helper.getView(R.id.item_shelf_cover); // 封面
        ((RequestManager) Glide.c(mContext))
                .b(book.book.cover.url)
                .b(new RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
                .b(com.bumptech.glide.load.resource.b.c.b())
                .a(coverView);

        // A null or empty chapter title shows the no-progress hint; otherwise the title fills the
        // read_progress_chapter format.
        helper.setText(
                R.id.item_shelf_chapter,
                TextUtils.isEmpty(book.progress.chapterTitle) ?
                        mContext.getString(R.string.read_no_progress_hint) :
                        String.format(mContext.getString(R.string.read_progress_chapter), book.progress.chapterTitle)
        );
    }

    private void addSelectedIds(List ids) throws Exception {
        this.selectedIds.addAll(ids);
    }

    /**
     * position counts header rows; with one header, adapter position 1 maps to mData index 0.
     */
    private ShelfBook2 getItemAt(int position) {
        return (ShelfBook2) mData.get(position - getHeaderLayoutCount());
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it changes the selection without
     * any rebind.
     */
    public final Set<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public final void toggleSelection(int position) {
        ShelfBook2 book = this.getItemAt(position);
        if (this.selectedIds.contains(book.book.id)) {
            this.selectedIds.remove(book.book.id);
        } else {
            this.selectedIds.add(book.book.id);
        }

        // The position is passed as payload to request a rebind of that one cell; onBindViewHolder
        // ignores payloads and runs bindItem in full.
        this.notifyItemChanged(position, position);
    }

    public final void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        // Switching mode in either direction drops the selection and rebinds every cell, so the
        // checkboxes appear or disappear together.
        clearSelection();
    }

    public final void clearSelection() {
        this.selectedIds.clear();
        this.notifyDataSetChanged();
    }

    public final void selectAll() {
        p.a(this.getData())
                .c(item -> getBookId((ShelfBook2) item))
                .e()
                .a(list -> {
                    addSelectedIds((List) list);
                })
                .c();
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShelfBook2) item);
    }

    @Override
    public int getDefItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        ShelfBook2 book = (ShelfBook2) this.mData.get(position);
        return (long) book.book.id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder helper = (BaseViewHolder) holder;
        switch (getItemViewType(position)) {
            case 0:
            case 1:
            case 2:
                bindItem(helper, getItemAt(position));
                break;
            default:
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, R.layout.ts_item_shelf_grid);
    }

    @Override
    public void setNewData(List data) {
        // Stores a copy, so later edits to the caller's list are not seen; null becomes an empty
        // list. No change notification is sent here.
        this.mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }
}
