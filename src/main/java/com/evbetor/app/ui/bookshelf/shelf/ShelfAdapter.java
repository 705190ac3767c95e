/*
 * Binds ShelfBook2 items as either grid cells or list rows, chosen by one itemType that
 * changeLayout switches and that every data row reports as its view type. Grid cells show name,
 * update marker, cover and reading progress; list rows show a chapter line, a status text and a
 * relative time. getItem subtracts the header count from the position before indexing mData, which
 * setNewData replaces with a copy.
 */
package com.evbetor.app.ui.bookshelf.shelf;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.resource.b.c;
import com.bumptech.glide.request.g;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetor.app.ui.bookstore.widget.ColorSpan;
import app.model.Book;
import com.elritix.domain.model.ShelfBook2;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.RequestManager;

public class ShelfAdapter extends BaseQuickAdapter<ShelfBook2, BaseViewHolder> {
    private static final int ITEM_GRID = 2;
    private static final int ITEM_LIST = 1;
    /**
     * Starts as 2, the grid layout; changeLayout accepts only 1 or 2.
     */
    private int itemType = 2;

    public ShelfAdapter() {
        super(new ArrayList());
    }

    public void changeLayout(int i) {
        // Any other value throws before state changes; notifyDataSetChanged then rebinds every
        // row, and since each row reports itemType as its view type, holders for the new type use
        // the matching layout.
        if (i != 2 && i != 1) {
            throw new IllegalArgumentException("类型不正确");
        } else {
            this.itemType = i;
            notifyDataSetChanged();
        }
    }

    /**
     * Picks by the current itemType: 2 gives the grid layout, 1 the list layout, anything else the
     * grid layout.
     */
    private int getLayoutId(int i) {
        if (this.itemType == 2) {
            return R.layout.book_grid_item;
        }
        return this.itemType == 1 ? R.layout.book_list_item : R.layout.book_grid_item;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShelfBook2 shelfBook2) {
        Book book = shelfBook2.book;
        if (this.itemType == 2) {
            // The update marker's visibility follows updateTime > lastReadTime, and the checkbox
            // view gets false.
            baseViewHolder.setText(R.id.book_item_name, book.name).setGone(R.id.book_item_update, book.updateTime > book.lastReadTime).setGone(R.id.book_item_checkbox, false);
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.book_item_cover);
            ((RequestManager) e_2.c(this.mContext)).b(book.cover.url).b(new g().a(R.drawable.place_holder_cover).b(R.drawable.default_cover)).b(c.b()).a(imageView);
            // An empty progress chapterTitle shows the no-progress hint; otherwise the title is
            // formatted into read_progress_chapter_2.
            baseViewHolder.setText(R.id.book_item_chapter, TextUtils.isEmpty(shelfBook2.progress.chapterTitle) ? this.mContext.getString(R.string.read_no_progress_hint) : String.format(this.mContext.getString(R.string.read_progress_chapter_2), new Object[]{shelfBook2.progress.chapterTitle}));
        } else {
            // The chapter text set here is replaced in each of the three branches below.
            baseViewHolder.setText(R.id.book_item_name, book.name).setText(R.id.book_item_chapter, TextUtils.isEmpty(book.lastChapterTitle) ? "" : String.format(this.mContext.getString(R.string.read_complete_chapter), new Object[]{book.lastChapterTitle}));
            ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.book_item_cover);
            ((RequestManager) e_2.c(this.mContext)).b(book.cover.url).b(new g().a(R.drawable.place_holder_cover).b(R.drawable.default_cover)).b(c.b()).a(imageView2);
            CharSequence relativeTimeSpanString;
            // Cases in priority order: update newer than last read gives the coloured update
            // status with update time; no progress title gives read_add and empty time; otherwise
            // progress chapter, read_has_read and read time.
            if (book.updateTime > book.lastReadTime) {
                SpannableString spannableString = new SpannableString(this.mContext.getString(R.string.update));
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span covers the whole status
                // word.
                spannableString.setSpan(new ColorSpan(), 0, spannableString.length(), 17);
                // Times are multiplied by 1000, so updateTime and readTime are read as seconds;
                // with minResolution 60000 a 90 s gap is reported in whole minutes.
                relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(book.updateTime * 1000, System.currentTimeMillis(), 60000);
                baseViewHolder.setText(R.id.book_item_chapter, String.format(this.mContext.getString(R.string.read_complete_chapter), new Object[]{book.lastChapterTitle})).setText(R.id.book_item_status, spannableString).setText(R.id.book_item_time, relativeTimeSpanString);
            } else if (TextUtils.isEmpty(shelfBook2.progress.chapterTitle)) {
                baseViewHolder.setText(R.id.book_item_chapter, String.format(this.mContext.getString(R.string.read_complete_chapter), new Object[]{book.lastChapterTitle})).setText(R.id.book_item_status, this.mContext.getString(R.string.read_add)).setText(R.id.book_item_time, "");
            } else {
                relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(shelfBook2.progress.readTime * 1000L, System.currentTimeMillis(), 60000);
                baseViewHolder.setText(R.id.book_item_chapter, String.format(this.mContext.getString(R.string.read_progress_chapter), new Object[]{shelfBook2.progress.chapterTitle})).setText(R.id.book_item_status, this.mContext.getString(R.string.read_has_read)).setText(R.id.book_item_time, relativeTimeSpanString);
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // Uses the book id as the item id, indexing mData directly by the given position.
        return (long) ((ShelfBook2) this.mData.get(i)).book.id;
    }

    @Override
    public ShelfBook2 getItem(int i) {
        // Example: with one header, adapter position 3 maps to mData index 2.
        return (ShelfBook2) this.mData.get(i - getHeaderLayoutCount());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i, List<Object> list) {
        // Binds only view types 0, 1 and 2, ignoring payloads, so any update rebinds the whole
        // row; other types get no binding here.
        switch (getItemViewType(i)) {
            case 0:
            case 1:
            case 2:
                convert(baseViewHolder, getItem(i));
                return;
            default:
                return;
        }
    }

    @Override
    public int getDefItemViewType(int i) {
        // Every data row reports the current itemType, so a layout switch affects all rows at
        // once.
        return this.itemType;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createBaseViewHolder(viewGroup, getLayoutId(i));
    }

    @Override
    public void setNewData(List<ShelfBook2> list) {
        // Copies the caller's list so later edits to it do not reach the adapter; null becomes an
        // empty list.
        List arrayList;
        if (list == null) {
            arrayList = new ArrayList();
        } else {
            arrayList = new ArrayList(list);
        }
        this.mData = arrayList;
        notifyDataSetChanged();
    }
}
