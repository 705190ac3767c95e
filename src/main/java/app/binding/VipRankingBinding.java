/*
 * Binds a layout whose FrameLayout root holds a RecyclerView and a title TextView. bind checks
 * three ids in order, stores two of them with the root, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.sxyd.app.R;


public final class VipRankingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * rankingList and rankingTitle come from vip_ranking_list and vip_ranking_title; the field names
   * drop the vip_ prefix.
   */
  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final TextView rankingTitle;

  public VipRankingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rankingList,
      @NonNull TextView rankingTitle) {
    this.rootView = rootView;
    this.rankingList = rankingList;
    this.rankingTitle = rankingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRankingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // vip_ranking_card is required but no field keeps it. A layout without the card fails here,
      // before the list and title are checked.
      id = R.id.vip_ranking_card;
      CardView vipRankingCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vipRankingCard == null) {
        break missingId;
      }

      id = R.id.vip_ranking_list;
      RecyclerView rankingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.vip_ranking_title;
      TextView rankingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all three lookups have succeeded.
      return new VipRankingBinding((FrameLayout) rootView, rankingList, rankingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
