/*
 * Both constructors of this binder end by throwing, so no instance is ever built; before throwing,
 * the two-argument one looks up the single-subscribe display view.
 */
package group.deny.app.reader.dialog;

import android.view.View;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import net.lorrefen.sxyd.app.R;

public class SubscribeDialog_ViewBinding implements Unbinder {
  public SubscribeDialog_ViewBinding(SubscribeDialog target) {
    // throw null raises a NullPointerException at once, so any caller of this constructor fails.
    throw null;
  }

  public SubscribeDialog_ViewBinding(SubscribeDialog target, View source) {
    ButterKnifeUtils.findRequiredView(source, R.id.sc_purchase_options_subscription_subscribe_single_display, "field 'mButton'");
    throw null;
  }

  @Override
  public void unbind() {
  }
}
