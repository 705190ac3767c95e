/*
 * Binds a FrameLayout-rooted section to a CardView, a RecyclerView and two TextViews. bind checks
 * five ids in order and throws on the first missing one. One of those ids is a title image that
 * must exist but gets no field. Only when all five are found does it build a binding holding four
 * children plus the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView vipGridCard;

  @NonNull
  public final RecyclerView vipGridList;

  @NonNull
  public final TextView vipGridMore;

  @NonNull
  public final TextView vipGridTitle;

  /**
   * The two TextView parameters share a type, so swapping them in a direct call compiles but
   * assigns each view to the other field.
   */
  public VipGridBinding(@NonNull FrameLayout rootView, @NonNull CardView vipGridCard,
      @NonNull RecyclerView vipGridList, @NonNull TextView vipGridMore,
      @NonNull TextView vipGridTitle) {
    this.rootView = rootView;
    this.vipGridCard = vipGridCard;
    this.vipGridList = vipGridList;
    this.vipGridMore = vipGridMore;
    this.vipGridTitle = vipGridTitle;
  }

  @NonNull
  public static VipGridBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.vip_grid_card;
      CardView vipGridCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vipGridCard == null) {
        break missingId;
      }

      id = R.id.vip_grid_list;
      RecyclerView vipGridList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vipGridList == null) {
        break missingId;
      }

      id = R.id.vip_grid_more;
      TextView vipGridMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipGridMore == null) {
        break missingId;
      }

      id = R.id.vip_grid_title;
      TextView vipGridTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipGridTitle == null) {
        break missingId;
      }

      // The title image is required here even though the binding keeps no reference to it.
      id = R.id.vip_grid_title_img;
      AppCompatImageView vipGridTitleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipGridTitleImg == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A root of another type fails with ClassCastException here,
      // after all child lookups have succeeded.
      return new VipGridBinding((FrameLayout) rootView, vipGridCard, vipGridList, vipGridMore,
          vipGridTitle);
    }
    // With vip_grid_list absent, vip_grid_card is found first, then the break leaves id at
    // vip_grid_list, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
