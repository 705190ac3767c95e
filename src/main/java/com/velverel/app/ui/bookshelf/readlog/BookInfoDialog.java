/*
 * Bottom-anchored dialog that shows one shelf book's name, category, last-read chapter, intro,
 * cover and VIP tag, and offers delete, chapter-index and detail actions. Callers use
 * show(ShelfBook), which stores the book and fills the views; plain show() refuses to open without
 * a book. onCreate binds the views and wires each button's click stream through
 * ReadLogDialogCallback instances whose ids select the filter, map and consumer steps.
 */
package com.velverel.app.ui.bookshelf.readlog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jakewharton.rxbinding2.view.RxViewKt;
import com.evbetor.app.ui.common.RxDispatcher;
import com.velverel.app.ui.bookshelf.manager.BookshelfManagerViewModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;


import app.data.util.ServiceLocator;

import app.model.Book;
import app.model.ShelfBook;

import net.lorrefen.sxyd.app.R;

import kotlin.Unit;

public final class BookInfoDialog extends Dialog {
    public TextView categoryView;
    public TextView chapterView;
    public AppCompatImageView coverView;
    public Button deleteButton;
    public TextView introView;
    public TextView nameView;
    public Button viewDetailButton;
    public Button viewIndexButton;
    public View vipTagView;
    /**
     * Created in onCreate and used by the delete stream to remove books from the read log.
     */
    public BookshelfManagerViewModel manager;
    public ShelfBook book;

    public final void show(ShelfBook book) {
        this.book = book;
        // Dialog.show runs onCreate on the first call, and onCreate finds the views, so this must
        // come before the setText calls below; calling super skips the null check in the override.
        super.show();
        Book info = book.book;
        this.nameView.setText(info.name);
        // %S upper-cases the second value, so category Fantasy with subcategory eastern shows as
        // Fantasy EASTERN.
        this.categoryView.setText(String.format("%s %S", info.category, info.subcategory));
        String chapterTitle = book.extension.chapterTitle;
        // A null or empty chapter title shows the no-progress hint instead of the formatted
        // last-read text.
        String chapterText = TextUtils.isEmpty(chapterTitle) ? getContext().getString(R.string.read_no_progress_hint)
                : String.format(getContext().getString(R.string.read_last_read), chapterTitle);
        this.chapterView.setText(chapterText);
        this.introView.setText(info.intro);
        // Layer type 1 is LAYER_TYPE_SOFTWARE.
        this.coverView.setLayerType(1, null);
        com.bumptech.glide.Glide.with(getContext()).load(info.cover.url)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                .error(R.drawable.sx_default_cover)).into(this.coverView);
        // Visibility 0 is VISIBLE and 8 is GONE, so the tag shows only when vipFlag is 1.
        if (info.vipFlag == 1) {
            this.vipTagView.setVisibility(0);
        } else {
            this.vipTagView.setVisibility(8);
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_book_info);
        this.categoryView = (TextView) findViewById(R.id.dialog_book_info_category);
        this.chapterView = (TextView) findViewById(R.id.dialog_book_info_chapter);
        this.coverView = (AppCompatImageView) findViewById(R.id.dialog_book_info_cover);
        this.deleteButton = (Button) findViewById(R.id.dialog_book_info_delete);
        this.introView = (TextView) findViewById(R.id.dialog_book_info_intro);
        this.nameView = (TextView) findViewById(R.id.dialog_book_info_name);
        this.viewDetailButton = (Button) findViewById(R.id.dialog_book_info_view_detail);
        this.viewIndexButton = (Button) findViewById(R.id.dialog_book_info_view_index);
        this.vipTagView = findViewById(R.id.store_item_vip_tag);
        setCanceledOnTouchOutside(true);
        // Transparent window and decor backgrounds let the layout's own shape show; the window
        // then fills the width, wraps its height and sits at the bottom (gravity 80).
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(80);
        this.manager = new BookshelfManagerViewModel(ServiceLocator.bookshelfRepository());

        // Delete button: removes the shown book from the read log.
        Observable<Unit> deleteClicks = RxViewKt.clicks(this.deleteButton);
        // Ids 0, 3, 4 and 5: drop clicks while no book is set, map to the book id, pass through an
        // empty step, then delete and dismiss.
        ReadLogDialogCallback deleteHasBook = new ReadLogDialogCallback(this, 0);
        Observable<Unit> deleteFiltered = deleteClicks.filter(deleteHasBook);
        ReadLogDialogCallback deleteToId = new ReadLogDialogCallback(this, 3);
        Observable<Object> deleteIds = deleteFiltered.map(deleteToId);
        ReadLogDialogCallback onDeleteId = new ReadLogDialogCallback(this, 4);
        Consumer<Throwable> callback = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        Observable<Object> deleteEvents = deleteIds.doOnNext(onDeleteId).doOnError(callback);
        // Callback 5 casts its input to ArraySet<Integer>, so this mapping must yield that type.
        RxDispatcher toIdSet = new RxDispatcher(28);
        deleteEvents.map(toIdSet).subscribe(new ReadLogDialogCallback(this, 5));

        // Index button: opens the chapter index of the book.
        Observable<Unit> indexClicks = RxViewKt.clicks(this.viewIndexButton);
        ReadLogDialogCallback indexHasBook = new ReadLogDialogCallback(this, 6);
        Observable<Unit> indexFiltered = indexClicks.filter(indexHasBook);
        ReadLogDialogCallback indexToBook = new ReadLogDialogCallback(this, 7);
        // Id 7 maps the click to the ShelfBook and id 8 falls to the default consumer branch,
        // which opens the index screen.
        indexFiltered.map(indexToBook).subscribe(new ReadLogDialogCallback(this, 8));

        // Detail button: opens the book detail page.
        Observable<Unit> detailClicks = RxViewKt.clicks(this.viewDetailButton);
        ReadLogDialogCallback detailHasBook = new ReadLogDialogCallback(this, 9);
        Observable<Unit> detailFiltered = detailClicks.filter(detailHasBook);
        ReadLogDialogCallback detailToId = new ReadLogDialogCallback(this, 1);
        // Id 1 maps to the book id and id 2 opens the detail screen with it, then dismisses.
        detailFiltered.map(detailToId).subscribe(new ReadLogDialogCallback(this, 2));
    }

    @Override // android.app.Dialog
    public final void show() {
        if (this.book != null) {
            super.show();
            return;
        }
        // Reached when show() is called before show(ShelfBook) has set a book.
        throw new NullPointerException("please use the method show(Book).");
    }

    public BookInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
