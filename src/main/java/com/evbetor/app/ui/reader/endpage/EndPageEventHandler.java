/*
 * Applies end-page results to EndPageActivity, with the constructor's action choosing how accept
 * reads its input. Action 0 fills the title and status text from a BookInfo, 1 renders an
 * EndPageState, 2 hands a message string to y_2.m, and any other action turns a shelf list into
 * the label of the add-to-shelf view. Each branch casts the input to the type it expects, so
 * pairing an action with the wrong stream throws a ClassCastException.
 */
package com.evbetor.app.ui.reader.endpage;

import android.util.ArraySet;

import androidx.credentials.y_2;
import io.reactivex.functions.Consumer;

import app.callback.JsonConsumer;
import app.model.Book;
import model.BookInfo;
import app.model.ShelfBook;

import java.util.List;
import java.util.Set;

import net.lorrefen.sxyd.app.R;

public final class EndPageEventHandler implements JsonConsumer, Consumer<Object> {

    public final EndPageActivity activity;
    public final int action;

    public EndPageEventHandler(EndPageActivity endPageActivity, int action) {
        this.action = action;
        this.activity = endPageActivity;
    }

    @Override
    public final void accept(Object obj) {
        EndPageActivity endPageActivity = this.activity;
        switch (action) {
            case 0:
                BookInfo book = (BookInfo) obj;
                endPageActivity.toolbar.setTitle(book.title);
                // Status 2 selects the completed text; any other status shows the in-progress
                // text.
                endPageActivity.bookStatusText.setText(endPageActivity.getString(
                        book.status == 2 ? R.string.text_book_completed : R.string.text_book_in_progress));
                return;
            case 1:
                EndPageState endPageState = (EndPageState) obj;
                int defaultValue = EndPageActivity.DEFAULT_VALUE;
                endPageActivity.getClass();
                if (endPageState instanceof EndPageSuccess) {
                    EndPageSuccess endPageSuccess = (EndPageSuccess) endPageState;
                    // A success carrying a book id of zero or below hides the shelf button (8 is
                    // View.GONE) and puts the layout in status 1.
                    if (endPageSuccess.data.id <= 0) {
                        endPageActivity.addShelfView.setVisibility(8);
                        endPageActivity.statusLayout.setStatus(1);
                        return;
                    }
                    // Only a book with a positive id is queued in pendingItems and bound to the
                    // page.
                    endPageActivity.statusLayout.setStatus(3);
                    endPageActivity.pendingItems.add(endPageSuccess.data);
                    endPageActivity.bindBook(endPageSuccess.data);
                    return;
                }
                // Any state other than EndPageSuccess gets status 2, with the shelf button hidden.
                endPageActivity.addShelfView.setVisibility(8);
                endPageActivity.statusLayout.setStatus(2);
                return;
            case 2:
                String str = (String) obj;
                int defaultValue2 = EndPageActivity.DEFAULT_VALUE;
                endPageActivity.getClass();
                y_2.m(endPageActivity, str);
                return;
            default:
                List list = (List) obj;
                int defaultValue3 = EndPageActivity.DEFAULT_VALUE;
                endPageActivity.getClass();
                // Example: shelf ids 5 and 9 with an endPageBook id of 9 show continue_reading,
                // and an id of 7 shows end_page_add_book_shelf. A null list or a null endPageBook
                // leaves the label unchanged.
                Set bookIdSet = new ArraySet();
                if (list != null) {
                    for (int index = 0; index < list.size(); index++) {
                        bookIdSet.add(((ShelfBook) list.get(index)).book.id);
                    }
                    BookInfo bookInfo = endPageActivity.endPageBook;
                    if (bookInfo != null) {
                        if (bookIdSet.contains(bookInfo.id)) {
                            endPageActivity.addShelfView.setText(endPageActivity.getText(R.string.continue_reading));
                            return;
                        } else {
                            endPageActivity.addShelfView.setText(endPageActivity.getText(R.string.end_page_add_book_shelf));
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
