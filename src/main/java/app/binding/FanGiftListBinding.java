/*
 * Collects typed references for a screen rooted at a CoordinatorLayout: a user header with avatar,
 * circular head image, name, rank icon and rank number, a refreshable RecyclerView with its
 * NewStatusLayout, a FrameLayout and ImageView pair, a toolbar and a CardView. bind resolves
 * fourteen child ids in a fixed order and fails at the first absent one, naming it by resource
 * name. It passes twelve of the views to the constructor. Two of the ids, a level image and an
 * AppBarLayout, only have to be present. Every field is final, so the binding holds a fixed set of
 * the inflated views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;


import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FanGiftListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView fanUserAvatar;

  @NonNull
  public final CircleImageView fanUserHead;

  @NonNull
  public final AppCompatTextView fanUserName;

  @NonNull
  public final AppCompatImageView fanUserRank;

  @NonNull
  public final AppCompatTextView fanUserRankNum;

  @NonNull
  public final ScrollChildSwipeRefreshLayout giftListRefresh;

  @NonNull
  public final RecyclerView giftListRv;

  @NonNull
  public final NewStatusLayout giftListState;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final ImageView giftSuccessImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView userListStatus;

  /**
   * The parameters follow the field order, and several share a type: two AppCompatImageViews and
   * two AppCompatTextViews. Swapping avatar with rank, or name with rank number, in a direct call
   * still compiles but binds the wrong views.
   */
  public FanGiftListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView fanUserAvatar, @NonNull CircleImageView fanUserHead,
      @NonNull AppCompatTextView fanUserName,
      @NonNull AppCompatImageView fanUserRank, @NonNull AppCompatTextView fanUserRankNum,
      @NonNull ScrollChildSwipeRefreshLayout giftListRefresh, @NonNull RecyclerView giftListRv,
      @NonNull NewStatusLayout giftListState, @NonNull FrameLayout giftSuccessFrame,
      @NonNull ImageView giftSuccessImage, @NonNull Toolbar toolbar,
      @NonNull CardView userListStatus) {
    this.rootView = rootView;
    this.fanUserAvatar = fanUserAvatar;
    this.fanUserHead = fanUserHead;
    this.fanUserName = fanUserName;
    this.fanUserRank = fanUserRank;
    this.fanUserRankNum = fanUserRankNum;
    this.giftListRefresh = giftListRefresh;
    this.giftListRv = giftListRv;
    this.giftListState = giftListState;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.toolbar = toolbar;
    this.userListStatus = userListStatus;
  }

  @NonNull
  public static FanGiftListBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fan_user_avatar;
      AppCompatImageView fanUserAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fanUserAvatar == null) {
        break missingId;
      }

      id = R.id.fan_user_head;
      // The cast fails with ClassCastException if the layout puts a plain ImageView, rather than a
      // CircleImageView, under this id.
      CircleImageView fanUserHead = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (fanUserHead == null) {
        break missingId;
      }

      // The level image must exist for bind to succeed, but no field or constructor parameter
      // receives it.
      id = R.id.fan_user_level;
      AppCompatImageView fanUserLevel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fanUserLevel == null) {
        break missingId;
      }

      id = R.id.fan_user_name;
      AppCompatTextView fanUserName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fanUserName == null) {
        break missingId;
      }

      id = R.id.fan_user_rank;
      AppCompatImageView fanUserRank = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fanUserRank == null) {
        break missingId;
      }

      id = R.id.fan_user_rank_num;
      AppCompatTextView fanUserRankNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fanUserRankNum == null) {
        break missingId;
      }

      id = R.id.gift_list_refresh;
      ScrollChildSwipeRefreshLayout giftListRefresh =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftListRefresh == null) {
        break missingId;
      }

      id = R.id.gift_list_rv;
      RecyclerView giftListRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (giftListRv == null) {
        break missingId;
      }

      id = R.id.gift_list_state;
      NewStatusLayout giftListState = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftListState == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      // This image is looked up from the root, not from giftSuccessFrame, so it is found wherever
      // it sits beneath the root.
      id = R.id.gift_success_image;
      ImageView giftSuccessImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Here topPanel must be an AppBarLayout, while BookStoreMoreBinding casts the same id to
      // FrameLayout. The same id can therefore name different view types in different layouts.
      id = net.lorrefen.sxyd.app.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.user_list_status;
      CardView userListStatus = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userListStatus == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. The level image and top panel found
      // above are not passed on.
      return new FanGiftListBinding((CoordinatorLayout) rootView, fanUserAvatar, fanUserHead,
          fanUserName, fanUserRank, fanUserRankNum, giftListRefresh, giftListRv,
          giftListState, giftSuccessFrame, giftSuccessImage, toolbar, userListStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only fan_user_rank is missing, the lookups for avatar, head, level and name succeed, and
    // the message names fan_user_rank. The later ids are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
