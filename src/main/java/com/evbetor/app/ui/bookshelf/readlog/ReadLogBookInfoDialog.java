/*
 * Dialog that shows a ShelfBook2 from the reading log and offers three buttons: remove its read
 * log entry, open its chapter index, or open its detail page. show(book) stores the book that
 * every button handler reads, and plain show() refuses to run without it. onCreate binds the
 * views, styles the window, creates a ReadLogPresenter on the read-log repository and wires each
 * button; each action ends by dismissing the dialog.
 */
package com.evbetor.app.ui.bookshelf.readlog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArraySet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.util.ServiceLocator;
import com.evbetor.app.ui.bookdetail.BookDetailActivity;
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity;
import com.evbetor.app.util.ToastUtil;
import com.evbetor.app.widget.ShadowLayout;
import com.elritix.domain.model.ShelfBook2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import net.lorrefen.sxyd.app.R;

public class ReadLogBookInfoDialog extends Dialog {
    /**
     * Set only through show(ShelfBook2); all button handlers read it.
     */
    private ShelfBook2 book;
    @BindView(R.id.dialog_book_info_category)
    TextView mCategory;
    @BindView(R.id.dialog_book_info_chapter)
    TextView mChapter;
    @BindView(R.id.dialog_book_info_cover)
    ImageView mCover;
    @BindView(R.id.dialog_book_info_delete)
    Button mDelete;
    @BindView(R.id.dialog_book_info_intro)
    TextView mIntro;
    @BindView(R.id.dialog_book_info_name)
    TextView mName;
    @BindView(R.id.dialog_book_info_cover_wrapper)
    ShadowLayout mShadowLayout;
    @BindView(R.id.dialog_book_info_view_detail)
    Button mViewDetail;
    @BindView(R.id.dialog_book_info_view_index)
    Button mViewIndex;
    /**
     * Created in onCreate, so it exists only after the dialog has been shown once.
     */
    private ReadLogPresenter presenter;

    protected ReadLogBookInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.dialog_book_info);
        // Runs after setContentView so the layout's views exist for the @BindView fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // ColorDrawable(0) and background colour 0 are fully transparent, leaving only the
        // layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and gravity 80 is
        // Gravity.BOTTOM, so the dialog sits full-width at the bottom edge.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(80);
        this.presenter = new ReadLogPresenter(ServiceLocator.readLogRepository());
        // For mDelete the chain takes, in order, the non-null book check as a Predicate, the book
        // id, handleBookId as a Consumer, a one-element ArraySet and finally removeReadLogs.
        com.jakewharton.rxbinding2.b.a_2.a(this.mDelete).a((Predicate<Object>) o -> canDelete(o))
                .c(o -> getBookIdForDelete(o)).a((Consumer<Integer>) id -> handleBookId(id))
                .c(id -> toSet(id)).b(ids -> removeReadLogs(ids));

        // mViewIndex chains the same null check, the stored book itself and openIndex.
        com.jakewharton.rxbinding2.b.a_2.a(this.mViewIndex).a((Predicate<Object>) o -> canOpenIndex(o))
                .c(o -> getBook(o)).b(shelfBook2 -> openIndex(shelfBook2));

        // mViewDetail chains the null check, the book id and openDetail.
        com.jakewharton.rxbinding2.b.a_2.a(this.mViewDetail).a((Predicate<Object>) o -> isBookLoaded(o))
                .c(o -> getBookIdForDetail(o)).b(id -> openDetail(id));
    }

    /** The entry point: the book is stored before the dialog shows. */
    public void show(ShelfBook2 book) {
        this.book = book;
        show();
    }

    @Override
    public void show() {
        if (this.book == null) {
            throw new NullPointerException("please use the method show(Book).");
        }
        super.show();
    }

    private void openDetail(Integer num) throws Exception {
        BookDetailActivity.Companion companion = BookDetailActivity.Companion;
        // The detail screen is started from the dialog's Context before the dialog closes.
        BookDetailActivity.Companion.start(getContext(), num);
        dismiss();
    }

    private boolean isBookLoaded(Object obj) throws Exception {
        return this.book != null;
    }

    private ShelfBook2 getBook(Object obj) throws Exception {
        return this.book;
    }

    private void openIndex(ShelfBook2 shelfBook2) throws Exception {
        // Reads the inner book's id, so shelfBook2.book must be set.
        BookIndexActivity.start(getContext(), shelfBook2.book.id);
        dismiss();
    }

    private boolean canDelete(Object obj) throws Exception {
        return this.book != null;
    }

    private boolean canOpenIndex(Object obj) throws Exception {
        return this.book != null;
    }

    private Integer getBookIdForDetail(Object obj) throws Exception {
        return this.book.book.id;
    }

    private Integer getBookIdForDelete(Object obj) throws Exception {
        return this.book.book.id;
    }

    private void removeReadLogs(ArraySet set) throws Exception {
        this.presenter.remove(set);
        // The toast text is the remove hint string followed directly by the book name, with no
        // separator added here.
        ToastUtil.show(getContext(), getContext().getString(R.string.remove_read_log_hint) + this.book.book.name);
        dismiss();
    }

    /**
     * Wraps a single id for the presenter's set-based remove; for example 42 becomes {42}.
     */
    private static ArraySet toSet(Integer num) throws Exception {
        ArraySet set = new ArraySet<>();
        set.add(num);
        return set;
    }

    private void handleBookId(Integer num) throws Exception {
        if (this.callback != null) {
            num.intValue();
        }
    }

    private Callback callback;

    public interface Callback {
    }
}
