/*
 * A bottom-sheet dialog that shows one read-log book: its name, category, last-read chapter,
 * intro, cover and VIP tag, plus delete, index and detail buttons. Callers must use bindBook,
 * which stores the book and then calls the base show; the overridden show refuses to run while no
 * book is stored. The first show runs onCreate, which inflates and binds the views, makes the
 * window a transparent full-width bottom sheet, creates the bookshelf view model and wires the
 * three buttons' click streams. For that reason bindBook fills the views only after showing.
 */
package com.velverel.app.ui.bookshelf.readlog;

import net.lorrefen.sxyd.app.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.m_2;
import com.google.firebase.messaging.q_2;
import com.evbetor.app.ui.account.h_2;
import com.velverel.app.ui.bookshelf.manager.BookshelfManagerViewModel;
import com.velverel.app.ui.j_2;

import app.data.util.ServiceLocator;

import com.bumptech.glide.Glide;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.i_2;
import io.reactivex.internal.operators.observable.t_2;

import l4.n_2;

import model.BookCatalog;
import app.model.BookExtension;

import viewevents.ViewClicks;

public class ReadLogBookInfoDialog extends Dialog {
    public static final int UNSET_VALUE = 0;
    @BindView
    TextView mCategory;
    @BindView
    TextView mChapter;
    @BindView
    AppCompatImageView mCover;
    @BindView
    Button mDelete;
    @BindView
    TextView mIntro;
    @BindView
    TextView mName;
    @BindView
    Button mViewDetail;
    @BindView
    Button mViewIndex;
    @BindView
    View mViewVipTag;
    public BookCatalog bookData;
    public BookshelfManagerViewModel readLogManager;

    public ReadLogBookInfoDialog(@NonNull Context context) {
        super(context, R.style.Theme_Bottom_Dialog_Animations);
    }

    public final void bindBook(BookCatalog bookCatalog) {
        String chapterText;
        this.bookData = bookCatalog;
        // Showing before setting any text matters: the first show runs onCreate, which binds the
        // views, and without it mName and the other fields would still be null. It calls the base
        // show directly, which skips the null check in show.
        super.show();
        this.mName.setText(bookCatalog.book.name);
        this.mCategory.setText(String.format("%s %S", bookCatalog.book.categoryName, bookCatalog.book.subcategoryName));
        BookExtension bookExtension = bookCatalog.extension;
        // A null or empty chapter title shows the no_read_log string; otherwise read_from is
        // formatted with the title.
        if (TextUtils.isEmpty(bookExtension.chapterTitle)) {
            chapterText = getContext().getString(R.string.no_read_log);
        } else {
            chapterText = String.format(getContext().getString(R.string.read_from), new Object[]{bookExtension.chapterTitle});
        }
        this.mChapter.setText(chapterText);
        this.mIntro.setText(bookCatalog.book.intro);
        // Layer type 1 is the software layer, so the cover is drawn without hardware acceleration.
        this.mCover.setLayerType(1, null);
        // Loads the cover URL, with defaul_cover and place_holder_cover_log_book set on the
        // request options.
        Glide.with(getContext()).m(bookCatalog.book.cover.url)
                .a(((com.bumptech.glide.request.e_2) u_2.b(R.drawable.defaul_cover)).h(R.drawable.place_holder_cover_log_book))
                .K(this.mCover);
        // Only vip == 1 shows the tag (0 is VISIBLE); any other value removes it from the layout
        // (8 is GONE).
        if (bookCatalog.book.vip == 1) {
            this.mViewVipTag.setVisibility(0);
        } else {
            this.mViewVipTag.setVisibility(8);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_read_log_book);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // The window background and decor are made transparent so that only the layout's own
        // background shows; the window then spans the full width (-1), wraps its height (-2) and
        // sits at the bottom (80 is Gravity.BOTTOM).
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(80);
        this.readLogManager = new BookshelfManagerViewModel(ServiceLocator.bookRepository());
        // Each chain starts from one button's click stream and receives this dialog; it is built
        // after ButterKnife.bind, which is what makes mDelete, mViewIndex and mViewDetail non-null
        // here.
        new t_2<>(new io.reactivex.internal.operators.observable.d_2<>(
                new t_2<>(new i_2<>(ViewClicks.clicks(this.mDelete), new com.appsflyer.internal.e_2(this, 5)),
                        new u.b_2(this, 6)),
                new h_2(this, 3), Functions.d), new n_2(7)).g(new a_2(this, 0));
        new t_2<>(new i_2<>(ViewClicks.clicks(this.mViewIndex), new m_2(this)), new j_2(this))
                .g(new com.evbetor.app.ui.search.m_2(this, 1));
        new t_2<>(new i_2<>(ViewClicks.clicks(this.mViewDetail), new com.evbetor.app.ui.authorization.e_2(this, 4)),
                new q_2(this)).g(new com.evbetor.app.ui.authorization.f_2(this, 3));
    }

    @Override
    public final void show() {
        // Prevents the dialog from showing without data, since bindBook is the only place that
        // sets bookData.
        if (this.bookData != null) {
            super.show();
        } else {
            throw new NullPointerException("please use the method show(Book).");
        }
    }
}
