/*
 * Two shared placeholder entries with no fields of their own, so only identity tells EMPTY and
 * LOADING apart.
 */
package com.evbetor.app.ui.user.readlog;

public final class BookHistoryPlaceholder extends BookHistoryItem {
    public static final BookHistoryPlaceholder EMPTY = new BookHistoryPlaceholder();
    public static final BookHistoryPlaceholder LOADING = new BookHistoryPlaceholder();
}
