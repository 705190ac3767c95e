/*
 * Wraps an already-inflated account-center layout so callers get typed references instead of
 * repeated lookups. bind searches under the given root for 35 ids in a fixed order, casts each
 * match to its widget class, and passes 27 of them plus the root to the constructor, which stores
 * them as final fields. All lookups sit inside one labeled block. The first null breaks out, so
 * the shared id variable still holds the failing id for the error message. The included header is
 * not kept as a view; it is wrapped in its own AccountCenterBinding2 built from that header view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbetor.app.widget.banner.ElritixBannerView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.sxyd.app.R;


import elritix.io.component.widget.IconTextView;

/**
 * After bind returns, every field points at a view that was found, so callers can use them without
 * null checks; the binding holds no other state.
 */
public final class AccountCenterBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so the layout's outermost element must be one.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout accountCenterActCenter;

  @NonNull
  public final CircleImageView accountCenterActHintDot;

  @NonNull
  public final LinearLayout accountCenterBookHistory;

  @NonNull
  public final TextView accountCenterCoin;

  @NonNull
  public final LinearLayout accountCenterCostGroup;

  @NonNull
  public final LinearLayout accountCenterCoupon;

  @NonNull
  public final View accountCenterDiscountLine;

  @NonNull
  public final ConstraintLayout accountCenterFeedback;

  @NonNull
  public final TextView accountCenterFeedbackHint;

  @NonNull
  public final CircleImageView accountCenterFeedbackHintDot;

  /**
   * Unlike the other fields this is a nested binding, not a view; the header's own widgets are
   * reached through it.
   */
  @NonNull
  public final AccountCenterBinding2 accountCenterHeader;

  @NonNull
  public final ConstraintLayout accountCenterMessageGroup;

  @NonNull
  public final CircleImageView accountCenterMessageHintDot;

  @NonNull
  public final LinearLayout accountCenterPayLog;

  @NonNull
  public final TextView accountCenterPremium;

  @NonNull
  public final LinearLayout accountCenterPremiumLog;

  @NonNull
  public final LinearLayout accountCenterRewardLog;

  @NonNull
  public final NestedScrollView accountCenterScrollView;

  @NonNull
  public final IconTextView accountCenterServiceOnline;

  @NonNull
  public final IconTextView accountCenterShare;

  @NonNull
  public final LinearLayout accountCenterSubscribeLog;

  @NonNull
  public final IconTextView accountCenterUserSetting;

  @NonNull
  public final LinearLayout accountCenterVoucherGroup;

  @NonNull
  public final ConstraintLayout groupAccountCenterDiscount;

  /**
   * Typed as ElritixBannerView, so callers can use that class's methods on the banner without
   * casting.
   */
  @NonNull
  public final ElritixBannerView mineBanner;

  @NonNull
  public final View mineMyCountMid;

  @NonNull
  public final LinearLayoutCompat userPayAct;

  /**
   * Arguments are stored as given with no checks. Their order must match the call at the end of
   * bind. Many share a type, such as LinearLayout, IconTextView or CircleImageView, so two swapped
   * arguments still compile but point fields at the wrong views.
   */
  public AccountCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout accountCenterActCenter,
      @NonNull CircleImageView accountCenterActHintDot,
      @NonNull LinearLayout accountCenterBookHistory, @NonNull TextView accountCenterCoin,
      @NonNull LinearLayout accountCenterCostGroup, @NonNull LinearLayout accountCenterCoupon,
      @NonNull View accountCenterDiscountLine, @NonNull ConstraintLayout accountCenterFeedback,
      @NonNull TextView accountCenterFeedbackHint,
      @NonNull CircleImageView accountCenterFeedbackHintDot,
      @NonNull AccountCenterBinding2 accountCenterHeader,
      @NonNull ConstraintLayout accountCenterMessageGroup,
      @NonNull CircleImageView accountCenterMessageHintDot,
      @NonNull LinearLayout accountCenterPayLog, @NonNull TextView accountCenterPremium,
      @NonNull LinearLayout accountCenterPremiumLog,
      @NonNull LinearLayout accountCenterRewardLog,
      @NonNull NestedScrollView accountCenterScrollView,
      @NonNull IconTextView accountCenterServiceOnline, @NonNull IconTextView accountCenterShare,
      @NonNull LinearLayout accountCenterSubscribeLog,
      @NonNull IconTextView accountCenterUserSetting, @NonNull LinearLayout accountCenterVoucherGroup,
      @NonNull ConstraintLayout groupAccountCenterDiscount, @NonNull ElritixBannerView mineBanner,
      @NonNull View mineMyCountMid, @NonNull LinearLayoutCompat userPayAct) {
    this.rootView = rootView;
    this.accountCenterActCenter = accountCenterActCenter;
    this.accountCenterActHintDot = accountCenterActHintDot;
    this.accountCenterBookHistory = accountCenterBookHistory;
    this.accountCenterCoin = accountCenterCoin;
    this.accountCenterCostGroup = accountCenterCostGroup;
    this.accountCenterCoupon = accountCenterCoupon;
    this.accountCenterDiscountLine = accountCenterDiscountLine;
    this.accountCenterFeedback = accountCenterFeedback;
    this.accountCenterFeedbackHint = accountCenterFeedbackHint;
    this.accountCenterFeedbackHintDot = accountCenterFeedbackHintDot;
    this.accountCenterHeader = accountCenterHeader;
    this.accountCenterMessageGroup = accountCenterMessageGroup;
    this.accountCenterMessageHintDot = accountCenterMessageHintDot;
    this.accountCenterPayLog = accountCenterPayLog;
    this.accountCenterPremium = accountCenterPremium;
    this.accountCenterPremiumLog = accountCenterPremiumLog;
    this.accountCenterRewardLog = accountCenterRewardLog;
    this.accountCenterScrollView = accountCenterScrollView;
    this.accountCenterServiceOnline = accountCenterServiceOnline;
    this.accountCenterShare = accountCenterShare;
    this.accountCenterSubscribeLog = accountCenterSubscribeLog;
    this.accountCenterUserSetting = accountCenterUserSetting;
    this.accountCenterVoucherGroup = accountCenterVoucherGroup;
    this.groupAccountCenterDiscount = groupAccountCenterDiscount;
    this.mineBanner = mineBanner;
    this.mineMyCountMid = mineMyCountMid;
    this.userPayAct = userPayAct;
  }

  /**
   * The ViewBinding contract widens the return type to View; read the rootView field directly to
   * keep the CoordinatorLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated account-center layout. A view that has the right id but a
   * different widget class throws ClassCastException at its cast, not the NullPointerException at
   * the end.
   */
  @NonNull
  public static AccountCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks to the code after this block; the block can only be left that way
    // or through the return at its end.
    missingId: {
      id = R.id.account_center_act_center;
      // When several ids are missing, only the earliest in this sequence is reported, because the
      // first break ends the search.
      ConstraintLayout accountCenterActCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterActCenter == null) {
        break missingId;
      }

      id = R.id.account_center_act_hint_dot;
      CircleImageView accountCenterActHintDot = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterActHintDot == null) {
        break missingId;
      }

      // This id and account_center_balance_text must be present for bind to succeed, though the
      // binding keeps no field for either; a layout without them makes bind throw.
      id = R.id.account_center_balance;
      AppCompatImageView accountCenterBalance = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterBalance == null) {
        break missingId;
      }

      id = R.id.account_center_balance_text;
      TextView accountCenterBalanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterBalanceText == null) {
        break missingId;
      }

      id = R.id.account_center_book_history;
      LinearLayout accountCenterBookHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterBookHistory == null) {
        break missingId;
      }

      id = R.id.account_center_coin;
      TextView accountCenterCoin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterCoin == null) {
        break missingId;
      }

      id = R.id.account_center_cost_group;
      LinearLayout accountCenterCostGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterCostGroup == null) {
        break missingId;
      }

      // Required as a CardView but not stored, like the balance views above.
      id = R.id.account_center_cost_view;
      CardView accountCenterCostView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterCostView == null) {
        break missingId;
      }

      id = R.id.account_center_coupon;
      LinearLayout accountCenterCoupon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterCoupon == null) {
        break missingId;
      }

      id = R.id.account_center_discount_line;
      // No cast here, so any widget class with this id passes; only its presence is checked.
      View accountCenterDiscountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterDiscountLine == null) {
        break missingId;
      }

      id = R.id.account_center_feedback;
      ConstraintLayout accountCenterFeedback = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterFeedback == null) {
        break missingId;
      }

      id = R.id.account_center_feedback_hint;
      TextView accountCenterFeedbackHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterFeedbackHint == null) {
        break missingId;
      }

      id = R.id.account_center_feedback_hint_dot;
      CircleImageView accountCenterFeedbackHintDot = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterFeedbackHintDot == null) {
        break missingId;
      }

      // Checked for presence only; no field holds the feedback icon.
      id = R.id.account_center_feedback_icon;
      IconTextView accountCenterFeedbackIcon = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterFeedbackIcon == null) {
        break missingId;
      }

      // The included header is fetched as a plain View and not cast, because only the nested
      // binding built from it is kept.
      id = R.id.account_center_header;
      View accountCenterHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeader == null) {
        break missingId;
      }
      // Anything AccountCenterBinding2.bind throws propagates unchanged and does not go through
      // the missingId path below.
      AccountCenterBinding2 binding_accountCenterHeader = AccountCenterBinding2.bind(accountCenterHeader);

      id = R.id.account_center_message_group;
      ConstraintLayout accountCenterMessageGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterMessageGroup == null) {
        break missingId;
      }

      id = R.id.account_center_message_hint_dot;
      CircleImageView accountCenterMessageHintDot = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterMessageHintDot == null) {
        break missingId;
      }

      id = R.id.account_center_pay_log;
      LinearLayout accountCenterPayLog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterPayLog == null) {
        break missingId;
      }

      id = R.id.account_center_premium;
      TextView accountCenterPremium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterPremium == null) {
        break missingId;
      }

      id = R.id.account_center_premium_log;
      LinearLayout accountCenterPremiumLog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterPremiumLog == null) {
        break missingId;
      }

      id = R.id.account_center_reward_log;
      LinearLayout accountCenterRewardLog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterRewardLog == null) {
        break missingId;
      }

      id = R.id.account_center_scroll_view;
      NestedScrollView accountCenterScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterScrollView == null) {
        break missingId;
      }

      id = R.id.account_center_service_online;
      IconTextView accountCenterServiceOnline = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterServiceOnline == null) {
        break missingId;
      }

      id = R.id.account_center_share;
      IconTextView accountCenterShare = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterShare == null) {
        break missingId;
      }

      id = R.id.account_center_subscribe_log;
      LinearLayout accountCenterSubscribeLog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterSubscribeLog == null) {
        break missingId;
      }

      id = R.id.account_center_user_setting;
      IconTextView accountCenterUserSetting = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterUserSetting == null) {
        break missingId;
      }

      // The capital V is part of the id; R field names are case-sensitive Java identifiers, so the
      // layout must match it exactly.
      id = R.id.account_center_Voucher_group;
      LinearLayout accountCenterVoucherGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterVoucherGroup == null) {
        break missingId;
      }

      // discount_card_img, imv_act_center and imv_message below are all required but not stored.
      id = R.id.discount_card_img;
      AppCompatImageView discountCardImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (discountCardImg == null) {
        break missingId;
      }

      id = R.id.group_account_center_discount;
      ConstraintLayout groupAccountCenterDiscount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupAccountCenterDiscount == null) {
        break missingId;
      }

      id = R.id.imv_act_center;
      AppCompatImageView imvActCenter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvActCenter == null) {
        break missingId;
      }

      id = R.id.imv_message;
      AppCompatImageView imvMessage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvMessage == null) {
        break missingId;
      }

      id = R.id.mine_banner;
      // The layout must declare ElritixBannerView or a subclass of it; a general banner or image
      // view fails the cast.
      ElritixBannerView mineBanner = (ElritixBannerView) ViewBindings.findChildViewById(rootView, id);
      if (mineBanner == null) {
        break missingId;
      }

      id = R.id.mine_my_count_mid;
      // Like the discount line, this lookup has no cast, so any view class satisfies it.
      View mineMyCountMid = ViewBindings.findChildViewById(rootView, id);
      if (mineMyCountMid == null) {
        break missingId;
      }

      // Required but not stored; it is the last of the 8 such ids.
      id = R.id.user_balance_view;
      LinearLayout userBalanceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userBalanceView == null) {
        break missingId;
      }

      id = R.id.user_pay_act;
      LinearLayoutCompat userPayAct = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (userPayAct == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded. The root cast runs here, last, so a root that
      // is not a CoordinatorLayout fails with ClassCastException even though every child was
      // found. The 8 checked-only views are dropped at this point.
      return new AccountCenterBinding((CoordinatorLayout) rootView, accountCenterActCenter,
          accountCenterActHintDot, accountCenterBookHistory, accountCenterCoin,
          accountCenterCostGroup, accountCenterCoupon, accountCenterDiscountLine,
          accountCenterFeedback, accountCenterFeedbackHint, accountCenterFeedbackHintDot,
          binding_accountCenterHeader, accountCenterMessageGroup, accountCenterMessageHintDot,
          accountCenterPayLog, accountCenterPremium, accountCenterPremiumLog,
          accountCenterRewardLog, accountCenterScrollView, accountCenterServiceOnline,
          accountCenterShare, accountCenterSubscribeLog, accountCenterUserSetting,
          accountCenterVoucherGroup, groupAccountCenterDiscount, mineBanner, mineMyCountMid,
          userPayAct);
    }
    // id holds the last value assigned before the break, which is the failing lookup. For example,
    // if account_center_coin is absent, id equals R.id.account_center_coin and getResourceName
    // returns its full package:id/account_center_coin name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares nothing, and its message ends with the resource
    // name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
