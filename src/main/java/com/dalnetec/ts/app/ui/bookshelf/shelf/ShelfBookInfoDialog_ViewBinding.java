/*
 * Fills the dialog's @BindView fields from its layout; this is the binding that
 * ButterKnife.bind(this) uses in the dialog's onCreate.
 */
package com.dalnetec.ts.app.ui.bookshelf.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ShadowLayout;

import net.lorrefen.sxyd.app.R;

public class ShelfBookInfoDialog_ViewBinding implements Unbinder {
    private ShelfBookInfoDialog target;

    public ShelfBookInfoDialog_ViewBinding(ShelfBookInfoDialog target) {
        // Uses the dialog window's decor view as the root, so it works only after setContentView
        // has installed the layout.
        this(target, target.getWindow().getDecorView());
    }

    public ShelfBookInfoDialog_ViewBinding(ShelfBookInfoDialog target, View view) {
        this.target = target;

        // Each field gets the result of Utils.b for its layout id, with the field name and
        // expected class passed alongside.
        target.mCategory = Utils.b(view, R.id.dialog_book_info_category, "field 'mCategory'", TextView.class);
        target.mChapter = Utils.b(view, R.id.dialog_book_info_chapter, "field 'mChapter'", TextView.class);
        target.mCover = Utils.b(view, R.id.dialog_book_info_cover, "field 'mCover'", ImageView.class);
        target.mShadowLayout = Utils.b(view, R.id.dialog_book_info_cover_wrapper, "field 'mShadowLayout'", ShadowLayout.class);
        target.mDelete = Utils.b(view, R.id.dialog_book_info_delete, "field 'mDelete'", Button.class);
        target.mIntro = Utils.b(view, R.id.dialog_book_info_intro, "field 'mIntro'", TextView.class);
        target.mName = Utils.b(view, R.id.dialog_book_info_name, "field 'mName'", TextView.class);
        target.mViewDetail = Utils.b(view, R.id.dialog_book_info_view_detail, "field 'mViewDetail'", Button.class);
        target.mViewIndex = Utils.b(view, R.id.dialog_book_info_view_index, "field 'mViewIndex'", Button.class);
    }

    /**
     * Nothing is released: the target and its view fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
