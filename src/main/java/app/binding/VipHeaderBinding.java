/*
 * Gives typed access to a header section under a FrameLayout root. It holds a CircleImageView, a
 * ConstraintLayout card, a name TextView with its FrameLayout group and image, and two further
 * TextViews. bind resolves all seven child ids in order and keeps every one of them. A missing id
 * stops the lookup at once and is reported by its resource name. Otherwise the constructor stores
 * all eight references in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView vipHeaderAvatar;

  @NonNull
  public final ConstraintLayout vipHeaderCard;

  @NonNull
  public final TextView vipHeaderName;

  @NonNull
  public final FrameLayout vipHeaderNameGroup;

  @NonNull
  public final AppCompatImageView vipHeaderNameImg;

  @NonNull
  public final TextView vipHeaderOpen;

  @NonNull
  public final TextView vipHeaderTime;

  /**
   * Several parameters share a type, such as the three TextViews for name, open and time. A direct
   * caller who swaps them still compiles but binds the wrong views.
   */
  public VipHeaderBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView vipHeaderAvatar,
      @NonNull ConstraintLayout vipHeaderCard, @NonNull TextView vipHeaderName,
      @NonNull FrameLayout vipHeaderNameGroup, @NonNull AppCompatImageView vipHeaderNameImg,
      @NonNull TextView vipHeaderOpen, @NonNull TextView vipHeaderTime) {
    this.rootView = rootView;
    this.vipHeaderAvatar = vipHeaderAvatar;
    this.vipHeaderCard = vipHeaderCard;
    this.vipHeaderName = vipHeaderName;
    this.vipHeaderNameGroup = vipHeaderNameGroup;
    this.vipHeaderNameImg = vipHeaderNameImg;
    this.vipHeaderOpen = vipHeaderOpen;
    this.vipHeaderTime = vipHeaderTime;
  }

  @NonNull
  public static VipHeaderBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups search below the root, so an id on the root FrameLayout itself is never matched.
      id = R.id.vip_header_avatar;
      CircleImageView vipHeaderAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.vip_header_card;
      ConstraintLayout vipHeaderCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderCard == null) {
        break missingId;
      }

      id = R.id.vip_header_name;
      TextView vipHeaderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderName == null) {
        break missingId;
      }

      // The name group and the name text are each looked up from the root, so neither lookup
      // depends on where the other sits in the tree.
      id = R.id.vip_header_name_group;
      FrameLayout vipHeaderNameGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderNameGroup == null) {
        break missingId;
      }

      id = R.id.vip_header_name_img;
      AppCompatImageView vipHeaderNameImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderNameImg == null) {
        break missingId;
      }

      id = R.id.vip_header_open;
      TextView vipHeaderOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderOpen == null) {
        break missingId;
      }

      id = R.id.vip_header_time;
      TextView vipHeaderTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new VipHeaderBinding((FrameLayout) rootView, vipHeaderAvatar, vipHeaderCard,
          vipHeaderName, vipHeaderNameGroup, vipHeaderNameImg, vipHeaderOpen, vipHeaderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If vip_header_open is absent, the five earlier lookups succeed and the message names
    // vip_header_open. vip_header_time is never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
