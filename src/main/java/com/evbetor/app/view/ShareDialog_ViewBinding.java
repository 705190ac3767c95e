/*
 * Assigns ShareDialog's four share-button views from a source root and nulls them on unbind. The
 * root defaults to the dialog window's decor view. Unbind may run only once, since a cleared
 * target makes a second call throw.
 */
package com.evbetor.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.b;

import net.lorrefen.sxyd.app.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.mWX = b.a(source, R.id.share_wx, "field 'mWX'");
    target.mFriend = b.a(source, R.id.share_friend, "field 'mFriend'");
    target.mQQ = b.a(source, R.id.share_qq, "field 'mQQ'");
    target.mQzone = b.a(source, R.id.share_qzone, "field 'mQzone'");
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor set.
    target.mWX = null;
    target.mFriend = null;
    target.mQQ = null;
    target.mQzone = null;
  }
}
