/*
 * Binds a layout whose FrameLayout root holds two CardViews, a RecyclerView and two TextViews, all
 * kept as final fields. bind looks up six ids in a fixed order, keeps five, and builds the binding
 * only if all six are found. The first missing id stops the lookups and is named in the thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.sxyd.app.R;


public final class VipThreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names are shortened from the ids. threeCard is vip_three_card and threeCardTitle is
   * vip_three_card_title, and the list, more and title fields follow the same pattern.
   */
  @NonNull
  public final CardView threeCard;

  @NonNull
  public final CardView threeCardTitle;

  @NonNull
  public final RecyclerView threeList;

  @NonNull
  public final TextView threeMore;

  @NonNull
  public final TextView threeTitle;

  /**
   * threeCard and threeCardTitle are both CardViews, and threeMore and threeTitle are both
   * TextViews. Swapping either pair in a call compiles but crosses the fields.
   */
  public VipThreeBinding(@NonNull FrameLayout rootView, @NonNull CardView threeCard,
      @NonNull CardView threeCardTitle, @NonNull RecyclerView threeList,
      @NonNull TextView threeMore, @NonNull TextView threeTitle) {
    this.rootView = rootView;
    this.threeCard = threeCard;
    this.threeCardTitle = threeCardTitle;
    this.threeList = threeList;
    this.threeMore = threeMore;
    this.threeTitle = threeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipThreeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vip_three_card;
      CardView vipThreeCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeCard == null) {
        break missingId;
      }

      id = R.id.vip_three_card_title;
      CardView vipThreeCardTitle = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeCardTitle == null) {
        break missingId;
      }

      id = R.id.vip_three_list;
      RecyclerView vipThreeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeList == null) {
        break missingId;
      }

      id = R.id.vip_three_more;
      TextView vipThreeMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeMore == null) {
        break missingId;
      }

      id = R.id.vip_three_title;
      TextView vipThreeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeTitle == null) {
        break missingId;
      }

      // vip_three_title_img must exist for bind to succeed, though no field keeps it.
      id = R.id.vip_three_title_img;
      AppCompatImageView vipThreeTitleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipThreeTitleImg == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups pass.
      return new VipThreeBinding((FrameLayout) rootView, vipThreeCard, vipThreeCardTitle,
          vipThreeList, vipThreeMore, vipThreeTitle);
    }
    // For example, if only vip_three_more is missing, the first three lookups pass and the message
    // names vip_three_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
