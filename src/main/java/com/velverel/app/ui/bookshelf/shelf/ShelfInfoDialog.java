/*
 * Bottom-anchored dialog that shows one shelf book's details, with delete, index and detail
 * buttons. bindBook is the entry point: it stores the book and callback, then calls Dialog.show,
 * whose first call runs onCreate. onCreate reads the book, inflates the layout and finds the
 * views, and bindBook then fills those views. Clicks on each button run through an Rx chain of
 * ShelfActionHandler stages built with this dialog.
 */
package com.velverel.app.ui.bookshelf.shelf;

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

import androidx.appcompat.widget.AppCompatImageView;
import com.jakewharton.rxbinding2.view.RxViewKt;


import io.reactivex.Observable;

import app.data.util.ServiceLocator;

import net.lorrefen.sxyd.app.R;

public final class ShelfInfoDialog extends Dialog {
    public BookInfoArgs callback;
    public app.model.ShelfBook book;

    public ShelfViewModel presenter;

    public TextView categoryView;
    public TextView chapterView;
    public AppCompatImageView coverView;
    public Button deleteButton;
    public TextView introView;
    public TextView nameView;
    public Button detailButton;
    public Button indexButton;
    public View vipTagView;
    public TextView labelView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_info);

        categoryView = findViewById(R.id.dialog_book_info_category);
        chapterView = findViewById(R.id.dialog_book_info_chapter);
        coverView = findViewById(R.id.dialog_book_info_cover);
        deleteButton = findViewById(R.id.dialog_book_info_delete);
        introView = findViewById(R.id.dialog_book_info_intro);
        nameView = findViewById(R.id.dialog_book_info_name);
        detailButton = findViewById(R.id.dialog_book_info_view_detail);
        indexButton = findViewById(R.id.dialog_book_info_view_index);
        vipTagView = findViewById(R.id.store_item_vip_tag);
        labelView = findViewById(R.id.dialog_book_info_label);

        // book is already set here because bindBook assigns it before Dialog.show runs onCreate.
        if (book.extension.recommended) {
            // 书籍推荐触发
            categoryView.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the space of the hidden views, so the layout keeps its shape for
            // recommended books.
            chapterView.setVisibility(View.INVISIBLE);
            labelView.setVisibility(View.INVISIBLE);
            introView.setVisibility(View.INVISIBLE);
            deleteButton.setText(getContext().getString(R.string.desc_lib_recommend_tip));
        }

        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The dialog spans the full width, takes the height of its content and sits at the bottom
        // of the screen over a transparent window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // A new view model is built from the ServiceLocator repositories each time onCreate runs.
        presenter = new ShelfViewModel(
                ServiceLocator.userRepository(),
                ServiceLocator.bookRepository(),
                ServiceLocator.actRepository()
        );

        // 删除书籍
        Observable<Object> deleteFlow =
                RxViewKt.clicks(deleteButton).filter(new ShelfActionHandler(this, 0)).map(new ShelfActionHandler(this, 3))
                .doOnNext(new ShelfActionHandler(this, 4));
        // Each stage is a ShelfActionHandler holding this dialog and a distinct integer, and the
        // delete chain's value passes through ShelfCallbacks before it reaches the subscriber.
        deleteFlow.map(new ShelfCallbacks(0)).subscribe(new ShelfActionHandler(this, 5));

        // 目录
        RxViewKt.clicks(indexButton).filter(new ShelfActionHandler(this, 6)).map(new ShelfActionHandler(this, 7))
                .subscribe(new ShelfActionHandler(this, 8));

        // 书架详情
        RxViewKt.clicks(detailButton).filter(new ShelfActionHandler(this, 9)).map(new ShelfActionHandler(this, 1))
                .subscribe(new ShelfActionHandler(this, 2));
    }


    @Override
    public final void show() {
        // Guards the plain show() path, so callers must go through bindBook, which sets book
        // first.
        if (book == null) {
            throw new NullPointerException("please use the method show(Book).");
        }
        super.show();
    }

    public final void bindBook(app.model.ShelfBook book, BookInfoArgs callback) {
        this.book = book;
        this.callback = callback;

        // This must come before the setText calls below, because the views are found in onCreate,
        // which Dialog.show triggers on its first call. It calls Dialog.show directly and skips
        // the override above.
        super.show();

        Object[] arrayOfObject = new Object[2];
        app.model.Book b = book.book;
        nameView.setText(b.title);

        arrayOfObject[0] = b.bigCategory;
        arrayOfObject[1] = b.endStatus;
        // %S upper-cases the second value: for example, bigCategory Fantasy with endStatus ongoing
        // gives Fantasy ONGOING.
        categoryView.setText(String.format("%s %S", arrayOfObject));

        String lastReadTitle = book.extension.lastReadChapterTitle;
        // A null title and an empty title both show the no-progress hint. Any other title becomes
        // the format argument of the last-read string.
        if (TextUtils.isEmpty(lastReadTitle)) {
            lastReadTitle = getContext().getString(R.string.read_no_progress_hint);
        } else {
            lastReadTitle =
                    String.format(getContext().getString(R.string.read_last_read), lastReadTitle);
        }
        chapterView.setText(lastReadTitle);
        introView.setText(b.intro);
        coverView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        com.bumptech.glide.Glide.with(getContext()).load(b.cover.url)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                        .error(R.drawable.sx_default_cover))
                .into(coverView);

        // Only a vip value of 1 shows the tag, and any other value hides it without keeping its
        // space.
        if (b.vip == 1) {
            vipTagView.setVisibility(View.VISIBLE);
        } else {
            vipTagView.setVisibility(View.GONE);
        }
    }


    public ShelfInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
