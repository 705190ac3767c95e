/*
 * Fills the five TitleHolder fields from the row's view tree and clears them again on unbind.
 * Every lookup is required, so the title layout must contain each id. hint is found as a plain
 * View with no cast, while the other fields are cast to their declared types.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.ui.bookstore.widget.LimitChronometer;

import net.lorrefen.sxyd.app.R;

public class TitleHolder_ViewBinding implements Unbinder {
  private TitleHolder target;

  public TitleHolder_ViewBinding(TitleHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.store_item_title_name, "field 'name'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.store_item_title_chronometer, "field 'chronometer'", LimitChronometer.class);
    target.hint = Utils.findRequiredView(source, R.id.store_item_title_hint, "field 'hint'");
    target.conlayout_bg = Utils.findRequiredViewAsType(source, R.id.conlayout_bg, "field 'conlayout_bg'", ConstraintLayout.class);
    target.store_item_next = Utils.findRequiredViewAsType(source, R.id.store_item_next, "field 'store_item_next'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleHolder target = this.target;
    // Throws if unbind runs twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.chronometer = null;
    target.hint = null;
    target.conlayout_bg = null;
    target.store_item_next = null;
  }

}
