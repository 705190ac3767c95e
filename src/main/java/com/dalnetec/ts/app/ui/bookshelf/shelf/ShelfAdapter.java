/*
 * Backs the bookshelf grid: it keeps a list of ShelfBook2 entries, binds each one to the
 * ts_item_shelf_grid layout, and tracks a set of selected book ids for edit mode. Positions from
 * the RecyclerView include header rows, so getShelfItem shifts them before reading mData.
 * Selection changes go through toggleSelection, selectAll and clearSelection. Each of these
 * triggers a redraw, so bindShelfItem rereads selectedIds and editMode.
 */
package com.dalnetec.ts.app.ui.bookshelf.shelf;

import android.support.v4.e.b;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.b.c;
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

public class ShelfAdapter extends BaseQuickAdapter {

    /**
     * Returned for every data row; onBindViewHolder treats types 0 to 2 as shelf rows.
     */
    private int defaultViewType = 2;
    boolean editMode = false;
    /**
     * Holds book ids, not positions, and setNewData does not clear it, so selected ids outlast a
     * data reload.
     */
    private Set<Integer> selectedIds = new b<>();

    public ShelfAdapter() {
        super(new ArrayList<ShelfBook2>());
    }

    /**
     * Redraws one cell from the current editMode and selectedIds. In edit mode the checkbox is
     * shown, and both the shadow and the check follow whether the book's id is selected; outside
     * edit mode the checkbox is hidden.
     */
    private void bindShelfItem(BaseViewHolder helper, ShelfBook2 item) {
        AppCompatCheckBox mCheckBox = helper.getView(R.id.item_manager_checkbox);
        if (editMode) {
            mCheckBox.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.item_manager_shadow, selectedIds.contains(item.book.id))
                    .setChecked(R.id.item_manager_checkbox, selectedIds.contains(item.book.id));
        } else {
            mCheckBox.setVisibility(View.GONE);
            helper.setGone(R.id.item_manager_shadow, selectedIds.contains(item.book.id));
        }
        // The update marker's visibility follows whether updateTime is later than lastReadTime:
        // 200 against 150 turns it on, and equal times turn it off.
        helper.setText(R.id.item_shelf_name, item.book.name)
                .setGone(R.id.item_shelf_update, item.book.updateTime > item.book.lastReadTime);

        ImageView mCover = helper.getView(R.id.item_shelf_cover);

        ((RequestManager) Glide.with(mContext)).load(item.book.cover.url)
                .apply(new RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
                .b(c.b())
                .into(mCover);
        // A null or empty chapter title shows the no-progress hint; otherwise the title is
        // formatted into the read-progress string.
        helper.setText(R.id.item_shelf_chapter, TextUtils.isEmpty(item.readLog.chapterTitle) ? mContext.getString(R.string.read_no_progress_hint) :
                String.format(mContext.getString(R.string.read_progress_chapter), item.readLog.chapterTitle));
    }

    private static Integer getBookId(ShelfBook2 shelf) throws Exception {
        return shelf.book.id;
    }

    private void addSelectedIds(List<Integer> list) throws Exception {
        selectedIds.addAll(list);
    }

    /**
     * Adapter positions count header rows, so with one header, position 3 reads mData index 2.
     */
    private ShelfBook2 getShelfItem(int position) {
        return (ShelfBook2) mData.get(position - getHeaderLayoutCount());
    }

    /**
     * Returns the adapter's own set, so callers see later changes, and edits made through it
     * affect what is drawn next.
     */
    public final Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public final void toggleSelection(int position) {
        ShelfBook2 book = getShelfItem(position);

        if (selectedIds.contains(book.book.id)) {
            selectedIds.remove(book.book.id);
        } else {
            selectedIds.add(book.book.id);
        }

        // The position is passed as the payload, but onBindViewHolder ignores payloads and rebinds
        // the whole cell.
        notifyItemChanged(position, position);
    }

    public final void setEditMode(boolean mode) {
        this.editMode = mode;
        // Clearing here means each switch into or out of edit mode starts with nothing selected.
        // The notifyDataSetChanged it makes redraws every cell with the new checkbox visibility.
        this.clearSelection();
    }

    public final void selectAll() {
        // The chain is given getBookId, which turns each entry into its id, and addSelectedIds,
        // which adds a list of ids to the set. Because the field is a Set, ids already selected
        // are not added twice.
        p.a((List<ShelfBook2>) getData())
                .c(ShelfAdapter::getBookId)
                .e()
                .a(this::addSelectedIds)
                .c();

        notifyDataSetChanged();
    }

    public final void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindShelfItem(helper, (ShelfBook2) item);
    }

    @Override
    public int getDefItemViewType(int position) {
        return defaultViewType;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, R.layout.ts_item_shelf_grid);
    }

    @Override
    public void setNewData(List data) {
        // A copy is stored, so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list.
        mData = (data == null) ? new ArrayList() : new ArrayList(data);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getShelfItem(position);
    }

    @Override
    public long getItemId(int position) {
        final ShelfBook2 shelf = (ShelfBook2) mData.get(position);
        return shelf.book.id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder h = (BaseViewHolder) holder;
        // Only types 0, 1 and 2 are bound; any other type is left as it was created.
        switch (getItemViewType(position)) {
            case 0:
            case 1:
            case 2:
                bindShelfItem(h, getShelfItem(position));
                break;
            default:
        }
    }
}
