/*
 * Binding helper for ReadLogBookInfoDialog: the constructors fill the dialog's nine view fields
 * from a source view, and unbind sets them all back to null, once per binding.
 */
package com.evbetor.app.ui.bookshelf.readlog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evbetor.app.widget.ShadowLayout;

import net.lorrefen.sxyd.app.R;

public class ReadLogBookInfoDialog_ViewBinding implements Unbinder {
  private ReadLogBookInfoDialog target;

  /**
   * Uses the dialog window's decor view as source; the dialog calls setContentView before
   * ButterKnife.bind, so its layout is inside that view by then.
   */
  public ReadLogBookInfoDialog_ViewBinding(ReadLogBookInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadLogBookInfoDialog_ViewBinding(ReadLogBookInfoDialog target, View source) {
    this.target = target;

    // Each field takes the result of butterknife.internal.b.b for its id, a field description and
    // the expected class; mShadowLayout expects the app's own ShadowLayout type and the buttons
    // expect Button.
    target.mCategory = butterknife.internal.b.b(source, R.id.dialog_book_info_category, "field 'mCategory'", TextView.class);
    target.mChapter = butterknife.internal.b.b(source, R.id.dialog_book_info_chapter, "field 'mChapter'", TextView.class);
    target.mCover = butterknife.internal.b.b(source, R.id.dialog_book_info_cover, "field 'mCover'", ImageView.class);
    target.mShadowLayout = butterknife.internal.b.b(source, R.id.dialog_book_info_cover_wrapper, "field 'mShadowLayout'", ShadowLayout.class);
    target.mDelete = butterknife.internal.b.b(source, R.id.dialog_book_info_delete, "field 'mDelete'", Button.class);
    target.mIntro = butterknife.internal.b.b(source, R.id.dialog_book_info_intro, "field 'mIntro'", TextView.class);
    target.mName = butterknife.internal.b.b(source, R.id.dialog_book_info_name, "field 'mName'", TextView.class);
    target.mViewDetail = butterknife.internal.b.b(source, R.id.dialog_book_info_view_detail, "field 'mViewDetail'", Button.class);
    target.mViewIndex = butterknife.internal.b.b(source, R.id.dialog_book_info_view_index, "field 'mViewIndex'", Button.class);
  }

  @Override
  public void unbind() {
    ReadLogBookInfoDialog target = this.target;
    // A second call throws IllegalStateException, because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled here, including mDelete, mViewIndex and mViewDetail, which the
    // dialog's onCreate wires to its actions.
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
