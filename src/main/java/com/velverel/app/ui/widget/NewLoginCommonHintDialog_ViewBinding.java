/*
 * Binds the two login buttons, the other-login text and the hide view of NewLoginCommonHintDialog
 * from a source view. It keeps the target so that the last unbind can null those four fields.
 */
package com.velverel.app.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import net.lorrefen.sxyd.app.R;

public class NewLoginCommonHintDialog_ViewBinding implements Unbinder {
  private NewLoginCommonHintDialog target;

  public NewLoginCommonHintDialog_ViewBinding(NewLoginCommonHintDialog target, View source) {
    this.target = target;
    // castView checks the views at login_normal_btn and login_google_btn against LinearLayout, the
    // type both fields declare.
    target.loginFB = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.login_normal_btn, "field 'loginFB'"), R.id.login_normal_btn, "field 'loginFB'", LinearLayout.class);
    target.loginGG = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.login_google_btn, "field 'loginGG'"), R.id.login_google_btn, "field 'loginGG'", LinearLayout.class);
    target.loginOther = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.login_other, "field 'loginOther'"), R.id.login_other, "field 'loginOther'", TextView.class);
    // LoginHide stays a plain View, so any widget type at that id is accepted.
    target.LoginHide = ButterKnifeUtils.findRequiredView(source, R.id.LoginHide, "field 'LoginHide'");
  }

  @Override
  public void unbind() {
  }

  @Override
  public void unbind() {
    NewLoginCommonHintDialog target = this.target;
    // Target is read and nulled before the fields, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginFB = null;
    target.loginGG = null;
    target.loginOther = null;
    target.LoginHide = null;
  }

}
