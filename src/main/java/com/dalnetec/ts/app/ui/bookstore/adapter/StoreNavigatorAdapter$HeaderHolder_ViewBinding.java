/*
 * Links the nested navigator RecyclerView to StoreNavigatorAdapter.HeaderHolder and drops that
 * link on unbind. The lookup is required, so a layout without book_store_navigator throws when the
 * holder is created.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class StoreNavigatorAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private StoreNavigatorAdapter.HeaderHolder target;

  public StoreNavigatorAdapter$HeaderHolder_ViewBinding(StoreNavigatorAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.navigator = Utils.findRequiredViewAsType(source, R.id.book_store_navigator, "field 'navigator'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreNavigatorAdapter.HeaderHolder target = this.target;
    // Throws on a repeat unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigator = null;
  }

}
