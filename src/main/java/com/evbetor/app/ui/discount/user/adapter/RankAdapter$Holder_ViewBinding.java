/*
 * Fills a RankAdapter.Holder's two view fields from the item view passed in. The imaginaryLine
 * view is stored as a plain View, while title also goes through castView with TextView.class
 * before it is assigned.
 */
package com.evbetor.app.ui.discount.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class RankAdapter$Holder_ViewBinding implements Unbinder {
  public RankAdapter$Holder_ViewBinding(RankAdapter.Holder target, View source) {
    target.imaginaryLine = ButterKnifeUtils.findRequiredView(source, 2131297430, "field 'imaginaryLine'");
    target.title = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297429, "field 'title'"), 2131297429, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
