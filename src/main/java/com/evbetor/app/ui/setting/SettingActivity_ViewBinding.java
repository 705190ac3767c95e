/*
 * Wires SettingActivity's view fields to views under a source root and clears them again on
 * unbind. The constructor fills every field. Unbind nulls the same fields and may run only once
 * per binding.
 */
package com.evbetor.app.ui.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import net.lorrefen.sxyd.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target between construction and unbind. A null value marks the bindings as already
   * cleared.
   */
  private SettingActivity target;

  /**
   * Convenience constructor that passes the activity window's decor view as the source root for
   * every field assignment.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each assignment passes the source root, the layout id and a description naming the field.
    // Typed fields also pass the class the field is declared with.
    target.mToolbar = b.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAbout = b.a(source, R.id.setting_about, "field 'mAbout'");
    target.mAutoSubscribe = b.a(source, R.id.setting_subscribe, "field 'mAutoSubscribe'");
    target.mFlipAnimation = b.a(source, R.id.setting_flip_animation, "field 'mFlipAnimation'");
    target.mFlipValue = b.b(source, R.id.setting_flip_value, "field 'mFlipValue'", TextView.class);
    target.mClearImageCache = b.a(source, R.id.setting_clear_image_cache, "field 'mClearImageCache'");
    target.mClearBookCahce = b.a(source, R.id.setting_clear_book_cache, "field 'mClearBookCahce'");
    target.mUpdate = b.a(source, R.id.setting_update, "field 'mUpdate'");
    target.mReceivePush = b.b(source, R.id.setting_receive_push, "field 'mReceivePush'", SwitchCompat.class);
    target.mCheckUpdateProgress = b.b(source, R.id.setting_check_update_progress, "field 'mCheckUpdateProgress'", ProgressBar.class);
    target.mImageCacheSize = b.b(source, R.id.setting_image_cache_size, "field 'mImageCacheSize'", TextView.class);
    target.mBookCacheSize = b.b(source, R.id.setting_book_cache_size, "field 'mBookCacheSize'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading and then nulling this.target makes a second unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the twelve fields the constructor set, so a field added above must be added
    // here too.
    target.mToolbar = null;
    target.mAbout = null;
    target.mAutoSubscribe = null;
    target.mFlipAnimation = null;
    target.mFlipValue = null;
    target.mClearImageCache = null;
    target.mClearBookCahce = null;
    target.mUpdate = null;
    target.mReceivePush = null;
    target.mCheckUpdateProgress = null;
    target.mImageCacheSize = null;
    target.mBookCacheSize = null;
  }
}
