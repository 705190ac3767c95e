/*
 * Connects the banner view of the store header to its HeaderHolder and releases it on unbind. The
 * lookup is required, so a layout without book_store_banner throws when the holder is created.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnetec.ts.app.ui.widget.BannerView;

import net.lorrefen.sxyd.app.R;

public class StoreHeaderAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private StoreHeaderAdapter.HeaderHolder target;

  public StoreHeaderAdapter$HeaderHolder_ViewBinding(StoreHeaderAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.book_store_banner, "field 'bannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    StoreHeaderAdapter.HeaderHolder target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }

}
