/*
 * Shows a bottom sheet with one shelf book's name, category, reading progress, intro and cover,
 * and offers delete, open-index and open-detail actions. showBook is the entry point: it stores
 * the book, then shows the dialog so that onCreate has inflated and bound the views before they
 * are filled. onCreate wires each button through small private steps that check the stored book
 * and take its id or the book itself. Each chain ends in an action that dismisses the dialog.
 * Deleting goes through a ShelfViewModel built in onCreate and is followed by a toast and a push
 * sync.
 */
package com.dalnetec.ts.app.ui.bookshelf.shelf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.e.b;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalnetec.ts.app.ui.bookshelf.readlog.ReadLogBookInfoDialog;
import com.evbetor.app.data.push.PushManager;
import com.evbetor.app.di.AppComponent;
import com.evbetor.app.image.CoverTransformation;
import com.evbetor.app.ui.bookdetail.BookDetailActivity;
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity;
import com.evbetor.app.ui.bookshelf.shelf.ShelfViewModel;
import com.evbetor.app.util.ToastUtil;
import com.evbetor.app.widget.ShadowLayout;
import com.elritix.domain.model.ShelfBook2;

import io.reactivex.c.g;
import io.reactivex.c.j;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.RequestManager;

public class ShelfBookInfoDialog extends Dialog {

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
     * Created in onCreate, so it exists only after the first show.
     */
    private ShelfViewModel viewModel;

    private ReadLogBookInfoDialog.BookInfoCallback callback;

    /**
     * Set by showBook and read by every button step; calling showBook again reuses the dialog for
     * another book.
     */
    private ShelfBook2 book;

    public ShelfBookInfoDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    public final void showBook(ShelfBook2 shelf) {
        this.book = shelf;
        this.callback = null;

        // super.show() runs first because the first show triggers onCreate, which binds the views
        // used below; setting text before it would reach null fields.
        super.show();
        mName.setText(shelf.book.name);
        // %S upper-cases only the subcategory, so "fiction" and "romance" show as "fiction
        // ROMANCE".
        mCategory.setText(String.format("%s %S", shelf.book.category, shelf.book.subcategory));


        String progress = TextUtils.isEmpty(shelf.readLog.chapterTitle)
                ? getContext().getString(R.string.read_no_progress_hint)
                : String.format(getContext().getString(R.string.read_last_read), shelf.readLog.chapterTitle);
        mChapter.setText(progress);
        mIntro.setText(shelf.book.intro);
        mCover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ((RequestManager) Glide.with(getContext()))
                .load(shelf.book.cover.url)
                .a(new CoverTransformation(getContext()))
                .into(mCover);
    }

    @Override
    public void show() {
        // Plain show() is refused until showBook has stored a book, because the button steps read
        // book.
        if (book == null) {
            throw new NullPointerException("please use the method show(Book).");
        }

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_info);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Clearing both the window and decor backgrounds, then setting full width with bottom
        // gravity, lets the layout draw its own sheet along the bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().getDecorView().setBackgroundColor(0x00000000);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        viewModel = new ShelfViewModel(AppComponent.bookRepository(), AppComponent.shelfRepository());
        // For delete, hasBookForDelete gates on a stored book, getBookIdForDelete takes its id,
        // handleCallback receives it, singleIdSet wraps it, and removeBooks deletes.
        com.jakewharton.rxbinding2.b.a_2.a(mDelete)
                .a((j<Object>) this::hasBookForDelete)
                .c(this::getBookIdForDelete)
                .a((g<Integer>) this::handleCallback)
                .c(ShelfBookInfoDialog::singleIdSet)
                .b(this::removeBooks);

        // The index and detail chains use the same gate-then-lookup order, ending in openBookIndex
        // and openBookDetail.
        com.jakewharton.rxbinding2.b.a_2.a(mViewIndex)
                .a((j<Object>) this::hasBookForIndex)
                .c(this::getBook)
                .b(this::openBookIndex);

        com.jakewharton.rxbinding2.b.a_2.a(mViewDetail)
                .a((j<Object>) this::hasBookForDetail)
                .c(this::getBookIdForDetail)
                .b(this::openBookDetail);
    }

    private boolean hasBookForIndex(Object ignore) throws Exception {
        return book != null;
    }

    private ShelfBook2 getBook(Object ignore) throws Exception {
        return book;
    }

    private boolean hasBookForDelete(Object ignore) throws Exception {
        return book != null;
    }

    private Integer getBookIdForDelete(Object ignore) throws Exception {
        return book.book.id;
    }

    private void handleCallback(Integer bookId) throws Exception {
        if (callback != null) {
            bookId.intValue();
        }
    }

    /**
     * Wraps the one id in a new b, the form that removeBooks hands to deleteBook.
     */
    private static b singleIdSet(Integer bookId) throws Exception {
        b ids = new b<>();
        ids.add(bookId);
        return ids;
    }

    /**
     * Each action starts its screen with the stored book's id and then dismisses the sheet.
     */
    private void openBookIndex(ShelfBook2 shelfBook) throws Exception {
        BookIndexActivity.start(getContext(), shelfBook.book.id);
        dismiss();
    }

    private boolean hasBookForDetail(Object ignore) throws Exception {
        return book != null;
    }

    private Integer getBookIdForDetail(Object ignore) throws Exception {
        return book.book.id;
    }

    private void openBookDetail(Integer bookId) throws Exception {
        BookDetailActivity.Companion.start(getContext(), bookId);

        dismiss();
    }

    /**
     * The toast appends the book's name to the removal hint; book is unchanged by deleteBook,
     * since only showBook replaces it. dismiss comes after the PushManager.sync call.
     */
    private void removeBooks(b bookIds) throws Exception {
        viewModel.deleteBook(bookIds);
        ToastUtil.show(getContext(), getContext().getString(R.string.remove_read_log_hint) + book.book.name);

        PushManager.sync();
        dismiss();
    }
}
