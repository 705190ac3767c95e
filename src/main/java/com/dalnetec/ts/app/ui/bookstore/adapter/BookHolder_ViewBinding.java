/*
 * Fills the view fields of a BookHolder and later clears them. The constructor finds each view in
 * the row by id and casts it to the field's declared type, and unbind drops all of them again.
 * Each lookup is optional, so a layout without one of these ids leaves that field null rather than
 * throwing.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class BookHolder_ViewBinding implements Unbinder {
  private BookHolder target;

  public BookHolder_ViewBinding(BookHolder target, View source) {
    this.target = target;

    target.groupTitle = Utils.findOptionalViewAsType(source, R.id.store_item_title_name, "field 'groupTitle'", TextView.class);
    target.cover = Utils.findOptionalViewAsType(source, R.id.store_item_book_cover, "field 'cover'", ImageView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.store_item_book_name, "field 'name'", TextView.class);
    target.tag = Utils.findOptionalViewAsType(source, R.id.store_item_book_tag, "field 'tag'", TextView.class);
    target.status = Utils.findOptionalViewAsType(source, R.id.store_item_book_status, "field 'status'", TextView.class);
    target.desc = Utils.findOptionalViewAsType(source, R.id.store_item_book_desc, "field 'desc'", TextView.class);
    target.category = Utils.findOptionalViewAsType(source, R.id.store_item_book_category, "field 'category'", TextView.class);
    target.words = Utils.findOptionalViewAsType(source, R.id.store_item_book_words, "field 'words'", TextView.class);
  }

  @Override
  public void unbind() {
    BookHolder target = this.target;
    // Guards against a second unbind: the first call sets target to null, so calling again throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the holder from referring to the row's views after
    // unbinding.
    target.groupTitle = null;
    target.cover = null;
    target.name = null;
    target.tag = null;
    target.status = null;
    target.desc = null;
    target.category = null;
    target.words = null;
  }

}
