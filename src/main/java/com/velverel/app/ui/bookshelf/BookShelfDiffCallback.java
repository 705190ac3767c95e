/*
 * Tells DiffUtil how two lists of ShelfBook entries differ: rows match by book id, and a matched
 * row counts as unchanged only when its shown book fields, chapter title and extension position
 * are all equal. Changed rows report a constant payload.
 */
package com.velverel.app.ui.bookshelf;

import androidx.recyclerview.widget.DiffUtil;

import com.evbetor.app.util.CommonUtils;

import java.util.List;

import app.model.Book;
import app.model.ShelfBook;

public final class BookShelfDiffCallback extends DiffUtil.Callback {
    /**
     * Raw lists whose elements are cast to ShelfBook; any other element type throws
     * ClassCastException.
     */
    public final List oldList;
    public final List newList;

    public BookShelfDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ShelfBook oldBook = (ShelfBook) this.oldList.get(oldItemPosition);
        ShelfBook newBook = (ShelfBook) this.newList.get(newItemPosition);
        int oldId = oldBook.book.id;
        Book book = newBook.book;
        // The non-short-circuit & evaluates every comparison, so a null book or extension on
        // either side throws even after an earlier field already differs.
        boolean equal = oldId == book.id
                & CommonUtils.equal(oldBook.book.name, book.name)
                & CommonUtils.equal(oldBook.extension.chapterTitle, newBook.extension.chapterTitle)
                & CommonUtils.equal(oldBook.book.label, newBook.book.label)
                & CommonUtils.equal(oldBook.book.category, newBook.book.category)
                & CommonUtils.equal(oldBook.book.subcategory, newBook.book.subcategory)
                & oldBook.book.status == newBook.book.status
                & oldBook.extension.position == newBook.extension.position;
        return CommonUtils.equal(oldBook.book.cover, newBook.book.cover) & equal;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((ShelfBook) this.oldList.get(oldItemPosition)).book.id == ((ShelfBook) this.newList.get(newItemPosition)).book.id;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // A non-null payload lets RecyclerView's default animator reuse the existing holder and
        // rebind it with the payload instead of cross-fading a new one.
        return "";
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
