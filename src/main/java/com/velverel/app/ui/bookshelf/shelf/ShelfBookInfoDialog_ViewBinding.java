/*
 * Binds every view field of ShelfBookInfoDialog by looking up its id under a root view and
 * checking its type through ButterKnifeUtils. Each call passes the field's name along with the id,
 * so a helper can report which field failed.
 */
package com.velverel.app.ui.bookshelf.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class ShelfBookInfoDialog_ViewBinding implements Unbinder {
    /**
     * Uses the dialog window's decor view as the root, so it finds the views only after the
     * dialog's content has been set.
     */
    public ShelfBookInfoDialog_ViewBinding(ShelfBookInfoDialog shelfBookInfoDialog) {
        this(shelfBookInfoDialog, shelfBookInfoDialog.getWindow().getDecorView());
    }

    public ShelfBookInfoDialog_ViewBinding(ShelfBookInfoDialog shelfBookInfoDialog, View view) {
        shelfBookInfoDialog.mCategory = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296949, "field 'mCategory'"), 2131296949, "field 'mCategory'", TextView.class);
        shelfBookInfoDialog.mChapter = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296950, "field 'mChapter'"), 2131296950, "field 'mChapter'", TextView.class);
        shelfBookInfoDialog.mCover = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296951, "field 'mCover'"), 2131296951, "field 'mCover'", AppCompatImageView.class);
        shelfBookInfoDialog.mDelete = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296953, "field 'mDelete'"), 2131296953, "field 'mDelete'", Button.class);
        shelfBookInfoDialog.mIntro = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296954, "field 'mIntro'"), 2131296954, "field 'mIntro'", TextView.class);
        shelfBookInfoDialog.mName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296956, "field 'mName'"), 2131296956, "field 'mName'", TextView.class);
        shelfBookInfoDialog.mViewDetail = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296957, "field 'mViewDetail'"), 2131296957, "field 'mViewDetail'", Button.class);
        shelfBookInfoDialog.mViewIndex = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, 2131296958, "field 'mViewIndex'"), 2131296958, "field 'mViewIndex'", Button.class);
        // mViewVipTag is declared as a plain View, so it is assigned straight from the lookup
        // without a cast.
        shelfBookInfoDialog.mViewVipTag = ButterKnifeUtils.findRequiredView(view, 2131298202, "field 'mViewVipTag'");
    }

    /**
     * Does nothing, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
