/*
 * Binds the horizontal book list inside one store row to its BookHransverseHolder and clears it on
 * unbind. The lookup is required, so the row layout must contain rv_strore_horizontal or binding
 * throws.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class TypeListSXBZBDAdapter$BookHransverseHolder_ViewBinding implements Unbinder {
  private TypeListSXBZBDAdapter.BookHransverseHolder target;

  public TypeListSXBZBDAdapter$BookHransverseHolder_ViewBinding(
      TypeListSXBZBDAdapter.BookHransverseHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_strore_horizontal, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TypeListSXBZBDAdapter.BookHransverseHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }

}
