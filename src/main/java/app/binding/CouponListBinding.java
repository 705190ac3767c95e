/*
 * Binds a list screen with a CoordinatorLayout root that holds an app bar FrameLayout, a toolbar,
 * a hint TextView, a ScrollChildSwipeRefreshLayout, a NewStatusLayout and a RecyclerView. bind
 * looks up each id in turn below the root and builds the binding only if all six are found. A
 * missing one ends the lookup and is reported by its resource name. All seven fields are final and
 * non-null, set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouponListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout appbar;

  @NonNull
  public final ScrollChildSwipeRefreshLayout couponListRefresh;

  @NonNull
  public final NewStatusLayout couponListStatus;

  @NonNull
  public final RecyclerView couponListView;

  @NonNull
  public final TextView couponToolbarHint;

  @NonNull
  public final Toolbar toolbar;

  public CouponListBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout appbar,
      @NonNull ScrollChildSwipeRefreshLayout couponListRefresh,
      @NonNull NewStatusLayout couponListStatus, @NonNull RecyclerView couponListView,
      @NonNull TextView couponToolbarHint, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.couponListRefresh = couponListRefresh;
    this.couponListStatus = couponListStatus;
    this.couponListView = couponListView;
    this.couponToolbarHint = couponToolbarHint;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CouponListBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    // The block label and the local String declared after the block share the name missingId. Java
    // keeps labels and variables in separate namespaces, so they do not clash.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, so an id carried
      // by the root view would not be found here.
      id = R.id.appbar;
      FrameLayout appbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.coupon_list_refresh;
      ScrollChildSwipeRefreshLayout couponListRefresh =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponListRefresh == null) {
        break missingId;
      }

      id = R.id.coupon_list_status;
      NewStatusLayout couponListStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponListStatus == null) {
        break missingId;
      }

      id = R.id.coupon_list_view;
      RecyclerView couponListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (couponListView == null) {
        break missingId;
      }

      id = R.id.coupon_toolbar_hint;
      TextView couponToolbarHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponToolbarHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all
      // child lookups have succeeded.
      return new CouponListBinding((CoordinatorLayout) rootView, appbar, couponListRefresh,
          couponListStatus, couponListView, couponToolbarHint, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here, an incomplete layout fails when it is bound, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
