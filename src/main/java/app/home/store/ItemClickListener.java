/*
 * Callback for an item click that carries the event, the book id and a chapter id, which may be
 * null because it is an Integer.
 */
package app.home.store;

import com.velverel.app.ui.bookstore.adapter.Event;

public
interface ItemClickListener {
    void onItemClick(Event event, int bookId, Integer chapterId);
}
