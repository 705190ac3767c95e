/*
 * Binds the icon and label of one navigation grid cell to a NavigatorHolder and clears them on
 * unbind. Both lookups are required, so a layout lacking either id throws at bind time instead of
 * leaving a null field.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class NavigatorAdapter$NavigatorHolder_ViewBinding implements Unbinder {
  private NavigatorAdapter.NavigatorHolder target;

  public NavigatorAdapter$NavigatorHolder_ViewBinding(NavigatorAdapter.NavigatorHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.store_item_navigation_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.store_item_navigation_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigatorAdapter.NavigatorHolder target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }

}
