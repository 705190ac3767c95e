/*
 * Fills SubscribeSettingActivity's toolbar and recycler view fields from a root view, looking each
 * up by id and casting it to Toolbar or RecyclerView; no listeners are attached. The one-argument
 * constructor roots the lookup at the activity window's decor view, so the activity's layout must
 * already be set.
 */
package com.evbetor.app.ui.setting;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import viewbinding.ButterKnifeUtils;

public class SubscribeSettingActivity_ViewBinding implements Unbinder {
  public SubscribeSettingActivity_ViewBinding(SubscribeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeSettingActivity_ViewBinding(SubscribeSettingActivity target, View source) {
    target.mToolbar = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296547, "field 'mRecyclerView'"), 2131296547, "field 'mRecyclerView'", RecyclerView.class);
  }

  public void unbind() {
  }
}
