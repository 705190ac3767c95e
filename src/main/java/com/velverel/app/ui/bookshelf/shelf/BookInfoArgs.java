/*
 * Holds four final references that ShelfInfoDialog.bindBook receives as its callback: the shelf
 * book shown, the ShelfFragment, the book's list position and the dialog itself.
 */
package com.velverel.app.ui.bookshelf.shelf;

public final class BookInfoArgs {
    public final app.model.ShelfBook item;
    public final ShelfFragment fragment;
    public final int position;
    public final ShelfInfoDialog dialog;

    public BookInfoArgs(app.model.ShelfBook item, ShelfFragment fragment, int position, ShelfInfoDialog dialog) {
        this.item = item;
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }
}
