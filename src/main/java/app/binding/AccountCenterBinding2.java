/*
 * Binds the account-center layout. bind runs eighteen findChildViewById lookups under the given
 * root in one fixed order. Only when all of them succeed does it build the holder, which keeps
 * sixteen of the found children plus the root. The nickname group and the sign image are checked
 * for presence but not kept. The constructor copies each reference into a final field, so a holder
 * made by bind never changes afterwards. The first missing ID aborts bind with a
 * NullPointerException that names that ID's resource.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor. When the holder comes from bind, callers
 * can read any field directly with no null check.
 */
public final class AccountCenterBinding2 implements ViewBinding {

    /**
     * The same object as container: bind casts the given view once and passes it into both slots.
     */
    public final ConstraintLayout rootView;
    public final AppCompatTextView accountCenterDiscountLabel;
    public final CircleImageView accountCenterHeaderAvatar;
    public final AppCompatTextView accountCenterHeaderId;
    public final LinearLayoutCompat accountCenterHeaderIdCopy;
    public final AppCompatTextView accountCenterHeaderNick;
    public final AppCompatImageView bgAccountCenterHeaderAvatar;
    /**
     * A second name for the root. Padding or listeners set through container also apply to
     * rootView, because both hold the same instance.
     */
    public final ConstraintLayout container;
    public final LinearLayoutCompat discountCardAct;

    /**
     * Declared as a plain View, so a view of any type with this ID satisfies bind.
     */
    public final View headerAvatarPosView;
    public final LinearLayoutCompat lottery;
    public final AppCompatTextView sign;

    public final LinearLayoutCompat userViewDiscount;
    public final ConstraintLayout vipCard;
    public final AppCompatTextView vipCardButton;
    public final AppCompatTextView vipCardHint;
    public final AppCompatImageView vipCardMembersImg;
    public final AppCompatTextView vipCardTitle;

    /**
     * Each step stores the next ID in i, looks that ID up, and nests the remaining steps inside
     * the null check. The first lookup that fails leaves i holding its own ID, and the method's
     * tail reports it. Example: if every view up to account_center_sign exists but
     * account_center_sign_image does not, control drops out of the nest with i equal to
     * R.id.account_center_sign_image, and the exception names it.
     */
    @NonNull
    public static AccountCenterBinding2 bind(@NonNull View view) {
        // Setting i before each lookup is what lets the single throw at the end name the right
        // view. If an assignment moved after its lookup, a failure there would report the previous
        // ID.
        int i = R.id.account_center_discount_label;
        AppCompatTextView accountCenterDiscountLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_discount_label);
        if (accountCenterDiscountLabel != null) {
            i = R.id.account_center_header_avatar;
            CircleImageView accountCenterHeaderAvatar = (CircleImageView) ViewBindings.findChildViewById(view, R.id.account_center_header_avatar);
            if (accountCenterHeaderAvatar != null) {
                i = R.id.account_center_header_id;
                AppCompatTextView accountCenterHeaderId = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_header_id);
                if (accountCenterHeaderId != null) {
                    i = R.id.account_center_header_id_copy;
                    LinearLayoutCompat accountCenterHeaderIdCopy = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.account_center_header_id_copy);
                    if (accountCenterHeaderIdCopy != null) {
                        i = R.id.account_center_header_nick;
                        AppCompatTextView accountCenterHeaderNick = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_header_nick);
                        if (accountCenterHeaderNick != null) {
                            i = R.id.account_center_header_nick_group;
                            // The nickname group must be present for bind to succeed, but its
                            // reference is thrown away after the test.
                            if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.account_center_header_nick_group)) != null) {
                                i = R.id.account_center_lottery;
                                LinearLayoutCompat lottery = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.account_center_lottery);
                                if (lottery != null) {
                                    i = R.id.account_center_sign;
                                    AppCompatTextView sign = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_sign);
                                    if (sign != null) {
                                        i = R.id.account_center_sign_image;
                                        // Like the nickname group, this image view is required but
                                        // not kept.
                                        if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.account_center_sign_image)) != null) {
                                            // The root is cast here, after nine lookups. A root of
                                            // another type fails with ClassCastException before
                                            // the remaining nine IDs are checked.
                                            ConstraintLayout container = (ConstraintLayout) view;
                                            i = R.id.account_center_vip_card;
                                            ConstraintLayout vipCard = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.account_center_vip_card);
                                            if (vipCard != null) {
                                                i = R.id.account_center_vip_card_button;
                                                AppCompatTextView vipCardButton = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_vip_card_button);
                                                if (vipCardButton != null) {
                                                    i = R.id.account_center_vip_card_hint;
                                                    AppCompatTextView vipCardHint = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_vip_card_hint);
                                                    if (vipCardHint != null) {
                                                        i = R.id.account_center_vip_card_title;
                                                        AppCompatTextView vipCardTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.account_center_vip_card_title);
                                                        if (vipCardTitle != null) {
                                                            i = R.id.bg_account_center_header_avatar;
                                                            AppCompatImageView bgAccountCenterHeaderAvatar = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.bg_account_center_header_avatar);
                                                            if (bgAccountCenterHeaderAvatar != null) {
                                                                i = R.id.discount_card_act;
                                                                LinearLayoutCompat discountCardAct = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.discount_card_act);
                                                                if (discountCardAct != null) {
                                                                    i = R.id.header_avatar_pos_view;
                                                                    // No cast is needed because findChildViewById
                                                                    // already returns a View.
                                                                    View headerAvatarPosView = ViewBindings.findChildViewById(view, R.id.header_avatar_pos_view);
                                                                    if (headerAvatarPosView != null) {
                                                                        i = R.id.user_view_discount;
                                                                        LinearLayoutCompat userViewDiscount = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.user_view_discount);
                                                                        if (userViewDiscount != null) {
                                                                            i = R.id.vip_card_members_img;
                                                                            AppCompatImageView vipCardMembersImg = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.vip_card_members_img);
                                                                            if (vipCardMembersImg != null) {
                                                                                // The arguments follow the constructor's parameter
                                                                                // order, not the field declaration order. container
                                                                                // appears twice, as rootView and as container, and
                                                                                // lottery and sign come right after the nickname.
                                                                                return new AccountCenterBinding2(container, accountCenterDiscountLabel, accountCenterHeaderAvatar, accountCenterHeaderId, accountCenterHeaderIdCopy, accountCenterHeaderNick, lottery, sign, container, vipCard, vipCardButton, vipCardHint, vipCardTitle, bgAccountCenterHeaderAvatar, discountCardAct, headerAvatarPosView, userViewDiscount, vipCardMembersImg);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the int in i into
        // its full package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(i);
        // Throwing instead of returning null keeps the @NonNull promise on bind: callers get
        // either a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // This is the view that was handed to bind, unchanged.
        return rootView;
    }

    /**
     * Public and unchecked: the constructor stores whatever it receives, including null, so only
     * bind guarantees that every field holds a found view. Direct callers must follow this
     * parameter list, whose order differs from the field declarations.
     */
    public AccountCenterBinding2(ConstraintLayout rootView, AppCompatTextView accountCenterDiscountLabel, CircleImageView accountCenterHeaderAvatar, AppCompatTextView accountCenterHeaderId, LinearLayoutCompat accountCenterHeaderIdCopy, AppCompatTextView accountCenterHeaderNick, LinearLayoutCompat lottery, AppCompatTextView sign, ConstraintLayout container, ConstraintLayout vipCard, AppCompatTextView vipCardButton, AppCompatTextView vipCardHint, AppCompatTextView vipCardTitle, AppCompatImageView bgAccountCenterHeaderAvatar, LinearLayoutCompat discountCardAct, View headerAvatarPosView, LinearLayoutCompat userViewDiscount, AppCompatImageView vipCardMembersImg) {
        this.rootView = rootView;
        this.accountCenterDiscountLabel = accountCenterDiscountLabel;
        this.accountCenterHeaderAvatar = accountCenterHeaderAvatar;
        this.accountCenterHeaderId = accountCenterHeaderId;
        this.accountCenterHeaderIdCopy = accountCenterHeaderIdCopy;
        this.accountCenterHeaderNick = accountCenterHeaderNick;
        this.lottery = lottery;
        this.sign = sign;
        this.container = container;
        this.vipCard = vipCard;
        this.vipCardButton = vipCardButton;
        this.vipCardHint = vipCardHint;
        this.vipCardTitle = vipCardTitle;
        this.bgAccountCenterHeaderAvatar = bgAccountCenterHeaderAvatar;
        this.discountCardAct = discountCardAct;
        this.headerAvatarPosView = headerAvatarPosView;
        this.userViewDiscount = userViewDiscount;
        this.vipCardMembersImg = vipCardMembersImg;
    }
}
