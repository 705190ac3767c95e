/*
 * Shows a dialog anchored to the bottom of the screen that describes one shelf book, and wires its
 * three buttons to reactive click chains. A caller passes the book to setBook, which stores it,
 * shows the dialog and then fills the views. Showing first matters because the views are bound in
 * onCreate, which Dialog runs on the first show. onCreate inflates the layout, binds the fields,
 * styles the window, and builds the presenter and the click chains, most of whose stages receive
 * this dialog. The plain show method refuses to run until a book has been set.
 */
package com.velverel.app.ui.bookshelf.shelf;

import model.BookCatalog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.u_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.x0_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.util.ServiceLocator;

import com.bumptech.glide.request.e_2;
import com.facebook.share.internal.h_2;
import com.google.firebase.crashlytics.internal.common.j0_2;
import com.evbetor.app.ui.account.AccountActionConsumer;
import com.evbetor.app.ui.account.AccountResultConsumer;
import com.evbetor.app.ui.authorization.AuthorizationActionConsumer;
import com.evbetor.app.ui.authorization.AuthorizationResultConsumer;
import com.evbetor.app.ui.search.SearchMapper;

import events.ViewEvents;

import filters.ViewDetailFilter;

import com.bumptech.glide.Glide;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.d_2;
import io.reactivex.internal.operators.observable.i_2;
import io.reactivex.internal.operators.observable.t_2;

import mappers.ViewDetailMapper;

public class ShelfBookInfoDialog extends Dialog {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they stay null until the dialog
     * has been created.
     */
    @BindView(2131296949) TextView mCategory;
    @BindView(2131296950) TextView mChapter;
    @BindView(2131296951) AppCompatImageView mCover;
    @BindView(2131296953) Button mDelete;
    @BindView(2131296954) TextView mIntro;
    @BindView(2131296956) TextView mName;
    @BindView(2131296957) Button mViewDetail;
    @BindView(2131296958) Button mViewIndex;
    @BindView(2131298202) View mViewVipTag;
    public static final int MODE_DEFAULT=0;

    /**
     * Built in onCreate from the three repositories supplied by ServiceLocator, so it is null
     * before the first creation.
     */
    public ShelfBookInfoPresenter presenter;
    /**
     * Set only by setBook; show checks it to reject being shown without a book.
     */
    public BookCatalog book;

    public ShelfBookInfoDialog(@NonNull Context context) {
        super(context, 2131951916);
    }

    public final void setBook(BookCatalog book){
        this.book = book;
        // Calls the base show, not the override, before touching any view: the first show triggers
        // onCreate, which binds the fields used below.
        super.show();
        mName.setText(book.info.name);
        // The capital %S upper-cases the subcategory, so category Fantasy with subcategory Epic
        // displays as Fantasy EPIC.
        mCategory.setText(String.format("%s %S",book.info.category,book.info.subcategory));
        // isEmpty treats a null title and an empty title alike, and both fall back to the fixed
        // string; otherwise the title is inserted into a format resource.
        if(TextUtils.isEmpty(book.extension.chapterTitle)){
            mChapter.setText(getContext().getString(2131886993));
        }else{
            mChapter.setText(String.format(getContext().getString(2131886990), book.extension.chapterTitle));
        }
        mIntro.setText(book.info.intro);
        mCover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Glide.with(getContext()).load(book.info.cover.url)
            .apply(((e_2) u_2.b(2131231590)).h(2131231635))
            .into(mCover);
        // Only a vipFlag of exactly 1 shows the tag; any other value hides it and frees its layout
        // space.
        if(book.info.vipFlag == 1) mViewVipTag.setVisibility(View.VISIBLE);
        else mViewVipTag.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493024);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Clearing both the window and decor backgrounds leaves only the layout's content drawn,
        // and full width, content height and bottom gravity make the dialog sit along the screen's
        // bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The presenter and the three click chains below are rebuilt on each creation, and the
        // chain objects are not kept in fields.
        presenter=new ShelfBookInfoPresenter(ServiceLocator.bookshelfRepository(),ServiceLocator.bookRepository(),
            ServiceLocator.userRepository());
        // delete button clicks
        new t_2<>(
                new d_2<>(
                        new t_2<>(new i_2<>(ViewEvents.clicks(mDelete), new j0_2(this)), new SearchMapper(this, 3)),
                        new AccountActionConsumer(this, 4),
                        Functions.d),
                new h_2(5))
            .g(new AuthorizationResultConsumer(this, 3));
        // view index button clicks
        new t_2<>(new i_2<>(ViewEvents.clicks(mViewIndex), new com.appsflyer.internal.e_2(this, 6)), new x0_2(this))
            .g(new AccountResultConsumer(this, 2));
        // view detail button clicks
        new t_2<>(new i_2<>(ViewEvents.clicks(mViewDetail), new ViewDetailFilter(this)), new ViewDetailMapper(this))
            .g(new AuthorizationActionConsumer(this, 4));
    }

    /**
     * Guards the public show path: a book must first be given through setBook, which shows the
     * dialog itself, or this throws NullPointerException.
     */
    @Override
    public final void show() {
        if(book==null)
            throw new NullPointerException("please use the method show(Book).");
        super.show();
    }
}
