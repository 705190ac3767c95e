/*
 * Binds a user account info layout with a LinearLayout root. It exposes fourteen child views as
 * final fields: the avatar and its frame, nickname, user id, mobile and email rows, and the
 * ConstraintLayout groups that contain them. bind tries twenty-four ids in a fixed order, and each
 * lookup is nested inside the previous lookup's null check. The first id it cannot find ends the
 * search and leads to a NullPointerException that names it. Ten of those lookups only confirm that
 * the view exists: the six base_info text views and user_info_bind, user_info_expire_time,
 * user_info_mobile_arrow and user_info_reset_pass. The other fourteen become fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind casts the view found under cur_login_image to AppCompatImageView, so a plain ImageView
     * with that id would fail the cast with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView curLoginImage;

    @NonNull
    public final RelativeLayout userIdGroup;

    /**
     * Uses CircleImageView from the de.hdodenhof circleimageview library; this class only stores
     * the reference and sets nothing on it.
     */
    @NonNull
    public final CircleImageView userInfoAvatar;

    @NonNull
    public final FrameLayout userInfoAvatarGroup;

    @NonNull
    public final ConstraintLayout userInfoBindGroup;

    @NonNull
    public final TextView userInfoChangeUser;

    @NonNull
    public final TextView userInfoEmail;

    @NonNull
    public final TextView userInfoEmailState;

    @NonNull
    public final TextView userInfoMobile;

    @NonNull
    public final ConstraintLayout userInfoMobileGroup;

    /**
     * Typed as plain View, so any view class is accepted under user_info_mobile_group_line and
     * bind applies no cast to it.
     */
    @NonNull
    public final View userInfoMobileGroupLine;

    @NonNull
    public final TextView userInfoNickName;

    @NonNull
    public final ConstraintLayout userInfoResetEmailPassGroup;

    @NonNull
    public final TextView userInfoUserId;

    /**
     * Parameters follow the field declaration order and are assigned directly; no lookups happen
     * here, so views obtained some other way can be passed in, and each argument goes to the field
     * of the same name.
     */
    public UserInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView curLoginImage,
            @NonNull RelativeLayout userIdGroup, @NonNull CircleImageView userInfoAvatar,
            @NonNull FrameLayout userInfoAvatarGroup,
            @NonNull ConstraintLayout userInfoBindGroup, @NonNull TextView userInfoChangeUser,
            @NonNull TextView userInfoEmail, @NonNull TextView userInfoEmailState,
            @NonNull TextView userInfoMobile, @NonNull ConstraintLayout userInfoMobileGroup,
            @NonNull View userInfoMobileGroupLine, @NonNull TextView userInfoNickName,
            @NonNull ConstraintLayout userInfoResetEmailPassGroup, @NonNull TextView userInfoUserId) {
        this.rootView = rootView;
        this.curLoginImage = curLoginImage;
        this.userIdGroup = userIdGroup;
        this.userInfoAvatar = userInfoAvatar;
        this.userInfoAvatarGroup = userInfoAvatarGroup;
        this.userInfoBindGroup = userInfoBindGroup;
        this.userInfoChangeUser = userInfoChangeUser;
        this.userInfoEmail = userInfoEmail;
        this.userInfoEmailState = userInfoEmailState;
        this.userInfoMobile = userInfoMobile;
        this.userInfoMobileGroup = userInfoMobileGroup;
        this.userInfoMobileGroupLine = userInfoMobileGroupLine;
        this.userInfoNickName = userInfoNickName;
        this.userInfoResetEmailPassGroup = userInfoResetEmailPassGroup;
        this.userInfoUserId = userInfoUserId;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a lookup returns null it is not changed
        // again, so the code after the block can name the missing view.
        int id;
        missingId: {
            // The six base_info text views are looked up first. Each one must be found for bind to
            // go on, but none of the results is stored.
            id = R.id.base_info;
            TextView baseInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (baseInfo != null) {
                id = R.id.base_info_header;
                TextView baseInfoHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (baseInfoHeader != null) {
                    id = R.id.base_info_id;
                    TextView baseInfoId = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (baseInfoId != null) {
                        id = R.id.base_info_nick;
                        TextView baseInfoNick = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (baseInfoNick != null) {
                            id = R.id.base_info_secure_account;
                            TextView baseInfoSecureAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (baseInfoSecureAccount != null) {
                                id = R.id.base_info_vip;
                                TextView baseInfoVip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (baseInfoVip != null) {
                                    // From here on, most of the lookups feed fields. They run in
                                    // the same order as the constructor's parameters, with the
                                    // check-only lookups placed between them.
                                    id = R.id.cur_login_image;
                                    AppCompatImageView curLoginImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (curLoginImage != null) {
                                        id = R.id.user_id_group;
                                        RelativeLayout userIdGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (userIdGroup != null) {
                                            id = R.id.user_info_avatar;
                                            CircleImageView userInfoAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (userInfoAvatar != null) {
                                                id = R.id.user_info_avatar_group;
                                                FrameLayout userInfoAvatarGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (userInfoAvatarGroup != null) {
                                                    // Found as an AppCompatTextView and checked for
                                                    // null, then dropped; only its container
                                                    // user_info_bind_group becomes a field.
                                                    id = R.id.user_info_bind;
                                                    AppCompatTextView userInfoBind = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (userInfoBind != null) {
                                                        id = R.id.user_info_bind_group;
                                                        ConstraintLayout userInfoBindGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (userInfoBindGroup != null) {
                                                            id = R.id.user_info_change_user;
                                                            TextView userInfoChangeUser = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (userInfoChangeUser != null) {
                                                                id = R.id.user_info_email;
                                                                TextView userInfoEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (userInfoEmail != null) {
                                                                    id = R.id.user_info_email_state;
                                                                    TextView userInfoEmailState = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (userInfoEmailState != null) {
                                                                        // The expire time text view is required for bind to
                                                                        // succeed but is not kept.
                                                                        id = R.id.user_info_expire_time;
                                                                        TextView userInfoExpireTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (userInfoExpireTime != null) {
                                                                            id = R.id.user_info_mobile;
                                                                            TextView userInfoMobile = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (userInfoMobile != null) {
                                                                                // Cast to ImageView, so any ImageView subclass with
                                                                                // this id passes. It is checked for presence and
                                                                                // then discarded.
                                                                                id = R.id.user_info_mobile_arrow;
                                                                                ImageView userInfoMobileArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (userInfoMobileArrow != null) {
                                                                                    id = R.id.user_info_mobile_group;
                                                                                    ConstraintLayout userInfoMobileGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (userInfoMobileGroup != null) {
                                                                                        id = R.id.user_info_mobile_group_line;
                                                                                        // No cast is applied here because the field type is
                                                                                        // View itself, so the lookup result is used as
                                                                                        // returned.
                                                                                        View userInfoMobileGroupLine = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (userInfoMobileGroupLine != null) {
                                                                                            id = R.id.user_info_nick_name;
                                                                                            TextView userInfoNickName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (userInfoNickName != null) {
                                                                                                id = R.id.user_info_reset_email_pass_group;
                                                                                                ConstraintLayout userInfoResetEmailPassGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (userInfoResetEmailPassGroup != null) {
                                                                                                    // This AppCompatTextView is required but not stored;
                                                                                                    // only the reset group around it is exposed.
                                                                                                    id = R.id.user_info_reset_pass;
                                                                                                    AppCompatTextView userInfoResetPass = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (userInfoResetPass != null) {
                                                                                                        id = R.id.user_info_user_id;
                                                                                                        TextView userInfoUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (userInfoUserId != null) {
                                                                                                            // Reached only when all twenty-four lookups returned
                                                                                                            // non-null; the root is cast to LinearLayout, and a
                                                                                                            // different root type throws ClassCastException.
                                                                                                            return new UserInfoBinding((LinearLayout) rootView, curLoginImage,
                                                                                                                    userIdGroup, userInfoAvatar, userInfoAvatarGroup,
                                                                                                                    userInfoBindGroup, userInfoChangeUser, userInfoEmail,
                                                                                                                    userInfoEmailState, userInfoMobile,
                                                                                                                    userInfoMobileGroup, userInfoMobileGroupLine,
                                                                                                                    userInfoNickName, userInfoResetEmailPassGroup,
                                                                                                                    userInfoUserId);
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
                                }
                            }
                        }
                    }
                }
            }
            // Any failed null check falls through the nested ifs to this break, which leaves the
            // block with id still naming the view that was not found.
            break missingId;
        }
        // Example: if the layout lacks user_info_expire_time, the first fifteen lookups pass and
        // the sixteenth returns null, so id stays R.id.user_info_expire_time. None of the later
        // ids is tried, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is built with concat on the name from getResourceName. bind never returns a
        // partly built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
