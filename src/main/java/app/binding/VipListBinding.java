/*
 * Mirrors VipGridBinding with vip_list ids. It has a FrameLayout root with a CardView, a
 * RecyclerView and two TextViews kept as final fields. bind requires five children, including a
 * title image it checks but does not store, and throws naming the first absent id.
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

public final class VipListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView vipListCard;

  @NonNull
  public final RecyclerView vipListList;

  @NonNull
  public final TextView vipListMore;

  @NonNull
  public final TextView vipListTitle;

  /**
   * Title and more are both TextViews, so swapping them in a direct constructor call compiles but
   * assigns each view to the other field.
   */
  public VipListBinding(@NonNull FrameLayout rootView, @NonNull CardView vipListCard,
      @NonNull RecyclerView vipListList, @NonNull TextView vipListMore,
      @NonNull TextView vipListTitle) {
    this.rootView = rootView;
    this.vipListCard = vipListCard;
    this.vipListList = vipListList;
    this.vipListMore = vipListMore;
    this.vipListTitle = vipListTitle;
  }

  @NonNull
  public static VipListBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.vip_list_card;
      CardView vipListCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vipListCard == null) {
        break missingId;
      }

      id = R.id.vip_list_list;
      RecyclerView vipListList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vipListList == null) {
        break missingId;
      }

      id = R.id.vip_list_more;
      TextView vipListMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipListMore == null) {
        break missingId;
      }

      id = R.id.vip_list_title;
      TextView vipListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipListTitle == null) {
        break missingId;
      }

      // This image must be found for bind to succeed, but it is not handed to the constructor.
      id = R.id.vip_list_title_img;
      AppCompatImageView vipListTitleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipListTitleImg == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, even after all five
      // children were found.
      return new VipListBinding((FrameLayout) rootView, vipListCard, vipListList, vipListMore,
          vipListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only vip_list_more missing, the card and list lookups succeed, then the break leaves id
    // at vip_list_more, which the message names.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
