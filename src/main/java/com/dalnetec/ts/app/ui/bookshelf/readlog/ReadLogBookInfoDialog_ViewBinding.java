/*
 * Binds and releases the nine annotated view fields of ReadLogBookInfoDialog. The one-argument
 * constructor searches the dialog window's decor view, so it finds the views only after
 * setContentView has run, which is why onCreate sets the content before binding. The two-argument
 * constructor assigns each field by id from the given root, and unbind sets them all back to null.
 */
package com.dalnetec.ts.app.ui.bookshelf.readlog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ShadowLayout;

import net.lorrefen.sxyd.app.R;

public class ReadLogBookInfoDialog_ViewBinding implements Unbinder {
    private ReadLogBookInfoDialog target;

    public ReadLogBookInfoDialog_ViewBinding(ReadLogBookInfoDialog target) {
        // getWindow().getDecorView() roots the search at the whole dialog window, which contains
        // the layout set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ReadLogBookInfoDialog_ViewBinding(
            ReadLogBookInfoDialog target,
            View source
    ) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view is not of the requested class, so the layout must contain all nine ids with
        // matching view types.
        target.mCategory = Utils.findRequiredViewAsType(
                source,
                R.id.dialog_book_info_category,
                "field 'mCategory'",
                TextView.class
        );
        target.mChapter = Utils.findRequiredViewAsType(
                source,
                R.id.dialog_book_info_chapter,
                "field 'mChapter'",
                TextView.class
        );
        target.mCover = Utils.findRequiredViewAsType(
                source,
                R.id.dialog_book_info_cover,
                "field 'mCover'",
                ImageView.class
        );
        target.mShadowLayout = Utils.findRequiredViewAsType(
                source,
                R.id.dialog_book_info_cover_wrapper,
                "field 'mShadowLayout'",
                ShadowLayout.class
        );
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.dialog_book_info_delete, "field 'mDelete'", Button.class);
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.dialog_book_info_intro, "field 'mIntro'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.dialog_book_info_name, "field 'mName'", TextView.class);
        target.mViewDetail = Utils.findRequiredViewAsType(
                source,
                R.id.dialog_book_info_view_detail,
                "field 'mViewDetail'",
                Button.class
        );
        target.mViewIndex = Utils.findRequiredViewAsType(
                source,
                R.id.dialog_book_info_view_index,
                "field 'mViewIndex'",
                Button.class
        );
    }

    public void unbind() {
        ReadLogBookInfoDialog target = this.target;
        // Unbinding twice throws, since the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCategory = null;
            target.mChapter = null;
            target.mCover = null;
            target.mShadowLayout = null;
            target.mDelete = null;
            target.mIntro = null;
            target.mName = null;
            target.mViewDetail = null;
            target.mViewIndex = null;
        }
    }
}
