/*
 * Bottom-anchored dialog that shows one ShelfBook2's name, category, last-read chapter, intro and
 * cover, with buttons to remove the book, open its chapter index or open its detail page. It must
 * be opened through showBook, which stores the book before showing, because the plain show()
 * throws when no book is set. onCreate binds the views, builds a presenter on the bookshelf
 * repository and routes each button's events through a book != null check into the matching
 * action. Each of the three actions dismisses the dialog when it finishes.
 */
package com.dalnetec.ts.app.ui.bookshelf.readlog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnetec.ts.app.ui.bookshelf.manager.BookshelfManagerPresenter;
import com.evbetor.app.glide.CoverTransformation;
import com.evbetor.app.injection.AppComponent;
import com.evbetor.app.ui.bookdetail.BookDetailActivity;
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity;
import com.evbetor.app.util.ToastUtil;
import com.evbetor.app.widget.ShadowLayout;
import com.elritix.domain.model.ShelfBook2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.RequestManager;

public class ReadLogBookInfoDialog extends Dialog {
    private ShelfBook2 book;
    private BookInfoCallback callback;
    private BookshelfManagerPresenter presenter;
    @BindView(R.id.dialog_book_info_category)
    TextView mCategory;
    @BindView(R.id.dialog_book_info_chapter)
    TextView mChapter;
    @BindView(R.id.dialog_book_info_cover)
    ImageView mCover;
    @BindView(R.id.dialog_book_info_cover_wrapper)
    ShadowLayout mShadowLayout;
    @BindView(R.id.dialog_book_info_delete)
    Button mDelete;
    @BindView(R.id.dialog_book_info_intro)
    TextView mIntro;
    @BindView(R.id.dialog_book_info_name)
    TextView mName;
    @BindView(R.id.dialog_book_info_view_detail)
    Button mViewDetail;
    @BindView(R.id.dialog_book_info_view_index)
    Button mViewIndex;

    /**
     * Uses the BottomDialog style; the views stay unbound until onCreate runs on the first show.
     */
    public ReadLogBookInfoDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    private Integer bookIdFromEvent(Object it) throws Exception {
        return this.book.book.id;
    }

    /**
     * Removes the given ids through the presenter, toasts the remove hint followed by the book's
     * name, then closes.
     */
    private void removeFromReadLog(ArraySet ids) throws Exception {
        new StringBuilder("---->set::").append(ids.toString());
        this.presenter.removeBooks(ids);
        ToastUtil.show(
                this.getContext(),
                this.getContext().getString(R.string.remove_read_log_hint) + this.book.book.name
        );
        this.dismiss();
    }

    private void openBookDetail(Integer it) throws Exception {
        BookDetailActivity.Companion.start(getContext(), it);
        this.dismiss();
    }

    /**
     * Wraps the single id in an ArraySet so the delete button can hand it to
     * presenter.removeBooks.
     */
    private static ArraySet toSingleSet(Integer id) throws Exception {
        ArraySet ids = new ArraySet<Integer>();
        ids.add(id);
        return ids;
    }

    private void openBookIndex(ShelfBook2 it) throws Exception {
        BookIndexActivity.start(this.getContext(), it.book.id);
        this.dismiss();
    }

    private boolean isBookLoaded(Object it) throws Exception {
        return this.book != null;
    }

    private ShelfBook2 getBook(Object it) throws Exception {
        return this.book;
    }

    private void notifyCallback(Integer id) throws Exception {
        if (this.callback != null) {
            id.intValue();
        }

    }

    private boolean canViewIndex(Object it) throws Exception {
        return this.book != null;
    }

    private Integer bookIdFromClick(Object it) throws Exception {
        return this.book.book.id;
    }

    private boolean canRemove(Object it) throws Exception {
        return this.book != null;
    }

    /**
     * super.show() must come before the setText calls: on the first show it runs onCreate, which
     * binds mName and the other views, so setting text earlier would dereference null fields. The
     * callback is reset to null on every call.
     */
    public final void showBook(ShelfBook2 book) {
        this.book = book;
        this.callback = null;
        super.show();
        mName.setText(book.book.name);
        mCategory.setText(
                String.format("%s %S", book.book.category, book.book.subcategory)
        );
        // A null or empty chapter title shows the no-progress hint; otherwise the title fills
        // read_last_read.
        String chapter =
                TextUtils.isEmpty(book.progress.chapterTitle) ?
                        getContext().getString(R.string.read_no_progress_hint) :
                        String.format(
                                getContext().getString(R.string.read_last_read),
                                book.progress.chapterTitle
                        );

        mChapter.setText(chapter);
        mIntro.setText(book.book.intro);
        mCover.setLayerType(1, null);
        ((RequestManager) Glide.c(getContext()))
                .b(book.book.cover.url)
                .a(new CoverTransformation(this.getContext()))
                .a(mCover);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_book_info);
        ButterKnife.bind(this);
        // Transparent window and decor backgrounds (colour 0), full width by wrap-content height
        // (-1, -2) and bottom gravity keep the layout against the screen's bottom edge.
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().getDecorView().setBackgroundColor(0);
        this.getWindow().setLayout(-1, -2);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.presenter = new BookshelfManagerPresenter(AppComponent.bookshelfRepository());

        // Delete: only while a book is set, the event becomes the book id, which notifyCallback
        // sees, then a one-element set that removeFromReadLog removes.
        com.jakewharton.rxbinding2.b.a_2.a(this.mDelete)
                .a((Predicate<Object>) this::canRemove)
                .c(this::bookIdFromClick)
                .a((Consumer<Integer>) this::notifyCallback)
                .c(ReadLogBookInfoDialog::toSingleSet)
                .b(this::removeFromReadLog);

        // View index hands the whole book to openBookIndex, which starts BookIndexActivity with
        // its id; view detail below hands the id to openBookDetail instead.
        com.jakewharton.rxbinding2.b.a_2.a(this.mViewIndex)
                .a((Predicate<Object>) this::canViewIndex)
                .c(this::getBook)
                .b(this::openBookIndex);

        com.jakewharton.rxbinding2.b.a_2.a(this.mViewDetail)
                .a((Predicate<Object>) this::isBookLoaded)
                .c(this::bookIdFromEvent)
                .b(this::openBookDetail);
    }

    @Override
    public void show() {
        // Only succeeds after showBook has set a book; showBook itself calls super.show() and so
        // skips this check.
        if (this.book == null) {
            throw new NullPointerException("please use the method show(Book).");
        } else {
            super.show();
        }
    }

    public interface BookInfoCallback {
    }
}
