/*
 * Fills the search activity's three view fields from calls that take the source view, a layout id
 * and a field description, and sets them back to null in unbind. The one-argument constructor uses
 * the window's decor view as the source.
 */
package com.evbetor.app.ui.search;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import net.lorrefen.sxyd.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mEditText = s1.c_2.a(
        s1.c_2.b(source, R.id.main_edit_text, "field 'mEditText'"), R.id.main_edit_text, "field 'mEditText'", EditText.class);
    target.mViewToolbar = s1.c_2.a(
        s1.c_2.b(source, R.id.toolbar, "field 'mViewToolbar'"), R.id.toolbar, "field 'mViewToolbar'", Toolbar.class);
    // Only mViewCancel skips the second, class-checked call, so it stays a plain View.
    target.mViewCancel = s1.c_2.b(source, R.id.main_searchbar_cancel, "field 'mViewCancel'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Because the first unbind nulls target, a second unbind throws IllegalStateException instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mViewToolbar = null;
    target.mViewCancel = null;
  }
}
