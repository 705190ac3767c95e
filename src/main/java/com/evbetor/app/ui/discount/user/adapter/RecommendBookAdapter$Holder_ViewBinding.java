/*
 * Populates a RecommendBookAdapter.Holder from its inflated item view. imageView is cast to
 * AppCompatImageView and bookName to TextView, while mVipTag is stored as a plain View. Each
 * lookup passes a description naming its field alongside the id.
 */
package com.evbetor.app.ui.discount.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

public class RecommendBookAdapter$Holder_ViewBinding implements Unbinder {
  public RecommendBookAdapter$Holder_ViewBinding(RecommendBookAdapter.Holder target, View source) {
    target.imageView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297046, "field 'imageView'"), 2131297046, "field 'imageView'", AppCompatImageView.class);
    target.bookName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297047, "field 'bookName'"), 2131297047, "field 'bookName'", TextView.class);
    target.mVipTag = ButterKnifeUtils.findRequiredView(source, 2131298202, "field 'mVipTag'");
  }

  @Override
  public void unbind() {
  }
}
