/*
 * Dispatches on callbackId to act as the filter, mapper or subscriber of BookInfoDialog's click
 * streams. Filters pass only while the dialog has a book, mappers turn a click into the book id or
 * the ShelfBook, and consumers open the detail or index screen or delete the book, then dismiss
 * the dialog.
 */
package com.velverel.app.ui.bookshelf.readlog;

import android.content.Context;

import com.evbetor.app.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;

import com.evbetor.app.ui.bookdetail.BookDetailActivity;
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity;

import app.model.Book;

import net.lorrefen.sxyd.app.R;

/**
 * Shared callback for the click streams of {@link BookInfoDialog}; the id picks the behaviour.
 */
public final class ReadLogDialogCallback implements Predicate, Function, Consumer {
    /**
     * Ids wired by BookInfoDialog: 0, 6 and 9 for test; 1, 3 and 7 for apply; 2, 4, 5 and 8 for
     * accept.
     */
    public final int callbackId;
    public final BookInfoDialog dialog;

    public ReadLogDialogCallback(BookInfoDialog bookInfoDialog, int callbackId) {
        this.callbackId = callbackId;
        this.dialog = bookInfoDialog;
    }

    @Override
    public void accept(Object obj) {
        BookInfoDialog bookInfoDialog = this.dialog;
        switch (this.callbackId) {
            case 2:
                Integer bookId = (Integer) obj;
                Context context = bookInfoDialog.getContext();
                BookDetailActivity.start(bookId, context);
                bookInfoDialog.dismiss();
                return;
            // Id 4 is the pass-through step of the delete stream.
            case 4:
                return;
            case 5:
                androidx.collection.ArraySet<Integer> set = (androidx.collection.ArraySet<Integer>) obj;
                bookInfoDialog.manager.deleteReadLogBooks(set);
                // The toast appends the book name to the removal hint and reads the stored book,
                // so the book must still be set here.
                ToastUtil.show(bookInfoDialog.getContext(), bookInfoDialog.getContext().getString(R.string.remove_read_log_hint) + bookInfoDialog.book.book.name);
                bookInfoDialog.dismiss();
                return;
            // Id 8, and any unlisted id, opens the chapter index with the book's name,
            // subcategory, id and chapter count as a string.
            default:
                Book book = bookInfoDialog.book.book;
                Context context2 = bookInfoDialog.getContext();
                int id = book.id;
                String str = "" + book.chapterCount;
                BookIndexActivity.start(context2, book.name, book.subcategory, id, str);
                bookInfoDialog.dismiss();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        BookInfoDialog bookInfoDialog = this.dialog;
        switch (this.callbackId) {
            case 1:
                return Integer.valueOf(bookInfoDialog.book.book.id);
            case 3:
                return Integer.valueOf(bookInfoDialog.book.book.id);
            default:
                return bookInfoDialog.book;
        }
    }

    @Override
    public boolean test(Object obj) {
        BookInfoDialog bookInfoDialog = this.dialog;
        switch (this.callbackId) {
            case 0:
                return bookInfoDialog.book != null;
            case 6:
                return bookInfoDialog.book != null;
            default:
                return bookInfoDialog.book != null;
        }
    }
}
