/*
 * Binds fifteen views of SubscribeDialogNew, a subscription purchase panel, by resource id using
 * ButterKnife's Utils. The one-argument constructor searches the dialog window's decor view. The
 * two-argument constructor assigns each field on the target in turn and casts those declared as
 * specific widget types. No target is kept, so the fields keep their views after unbind.
 */
package group.deny.app.reader.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

import group.deny.reader.widget.PlainTextView;

import elritix.io.component.widget.IconTextView;

public class SubscribeDialogNew_ViewBinding implements Unbinder {
  public SubscribeDialogNew_ViewBinding(SubscribeDialogNew target) {
    // The decor view holds these ids only after the dialog's content is in its window, so this
    // form has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeDialogNew_ViewBinding(SubscribeDialogNew target, View source) {
    // mButton is the whole single-subscribe group as a plain View, and its coin amount and label
    // text are bound separately below as mRealPriceView and mButtonPayView.
    target.mButton = Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_subscribe_single_display, "field 'mButton'");
    // The view at the subscribe-all check box id has to be an AppCompatCheckBox to pass the cast.
    target.mCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_subscribe_all_check_box, "field 'mCheckBox'"), R.id.sc_purchase_options_subscription_subscribe_all_check_box, "field 'mCheckBox'", AppCompatCheckBox.class);
    // mAbstract is cast to the app's PlainTextView rather than to TextView.
    target.mAbstract = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_abstract, "field 'mAbstract'"), R.id.sc_purchase_options_subscription_abstract, "field 'mAbstract'", PlainTextView.class);
    // The subscribe-all control is an IconTextView, bound separately from its check box above.
    target.mBatchButton = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_subscribe_all, "field 'mBatchButton'"), R.id.sc_purchase_options_subscription_subscribe_all, "field 'mBatchButton'", IconTextView.class);
    target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_header_title, "field 'mTitle'"), R.id.sc_purchase_options_subscription_header_title, "field 'mTitle'", TextView.class);
    // The price, discounted price, surplus, premium surplus and balance are five separate
    // TextViews, so each can be set on its own.
    target.mDisplayPrice = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_price, "field 'mDisplayPrice'"), R.id.sc_purchase_options_subscription_price, "field 'mDisplayPrice'", TextView.class);
    target.mDisplayPriceDiscount = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_price_discount, "field 'mDisplayPriceDiscount'"), R.id.sc_purchase_options_subscription_price_discount, "field 'mDisplayPriceDiscount'", TextView.class);
    target.mDisplaySurplus = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_surplus, "field 'mDisplaySurplus'"), R.id.sc_purchase_options_subscription_surplus, "field 'mDisplaySurplus'", TextView.class);
    target.mDisplaySurplusPremium = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_surplus_premium, "field 'mDisplaySurplusPremium'"), R.id.sc_purchase_options_subscription_surplus_premium, "field 'mDisplaySurplusPremium'", TextView.class);
    target.mDisplayBalance = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_balance, "field 'mDisplayBalance'"), R.id.sc_purchase_options_subscription_balance, "field 'mDisplayBalance'", TextView.class);
    target.mRealPriceView = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_subscribe_single_coin_amount, "field 'mRealPriceView'"), R.id.sc_purchase_options_subscription_subscribe_single_coin_amount, "field 'mRealPriceView'", TextView.class);
    target.mButtonPayView = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_subscribe_single_text, "field 'mButtonPayView'"), R.id.sc_purchase_options_subscription_subscribe_single_text, "field 'mButtonPayView'", TextView.class);
    // The discount group and the divider are plain Views and accept any widget type, while the
    // discount tip below must be a TextView.
    target.mDiscountBuyView = Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_discount_group, "field 'mDiscountBuyView'");
    target.mDivider = Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_vertical_divider, "field 'mDivider'");
    target.mBuyDiscountTextView = Utils.castView(Utils.findRequiredView(source, R.id.sc_purchase_options_subscription_discount_tip, "field 'mBuyDiscountTextView'"), R.id.sc_purchase_options_subscription_discount_tip, "field 'mBuyDiscountTextView'", TextView.class);
  }

  /**
   * No target is held, so unbind has nothing to release.
   */
  @Override
  public void unbind() {
  }
}
