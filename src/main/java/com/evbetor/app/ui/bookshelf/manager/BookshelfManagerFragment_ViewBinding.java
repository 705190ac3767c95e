/*
 * Binding helper for BookshelfManagerFragment: the constructor fills four view fields of the
 * fragment from the source view, and unbind sets them back to null, which may happen only once per
 * binding.
 */
package com.evbetor.app.ui.bookshelf.manager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.widget.FastScroller;

public class BookshelfManagerFragment_ViewBinding implements Unbinder {
  private BookshelfManagerFragment target;

  public BookshelfManagerFragment_ViewBinding(BookshelfManagerFragment target, View source) {
    // Kept so unbind can reach the fragment; a null value marks the binding as already cleared.
    this.target = target;

    // Each call gets the source view, a resource id, a field description and the expected class,
    // and its result is stored straight into the fragment field.
    target.mRecyclerView = butterknife.internal.b.b(source, R.id.bookshelf_manager_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mDelete = butterknife.internal.b.b(source, R.id.bookshelf_manager_delete, "field 'mDelete'", TextView.class);
    target.mToolbar = butterknife.internal.b.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFastScroller = butterknife.internal.b.b(source, R.id.fastscroller, "field 'mFastScroller'", FastScroller.class);
  }

  @Override
  public void unbind() {
    BookshelfManagerFragment target = this.target;
    // A second unbind throws IllegalStateException because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDelete = null;
    target.mToolbar = null;
    target.mFastScroller = null;
  }
}
