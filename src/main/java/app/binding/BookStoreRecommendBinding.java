/*
 * Holds typed references to a RecyclerView, its ScrollChildSwipeRefreshLayout and a
 * NewStatusLayout under a CoordinatorLayout root. bind finds the three children in turn and
 * throws, naming the first absent id. Otherwise it builds a binding that only stores the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookStoreRecommendBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView bookStoreRecommends;

  @NonNull
  public final ScrollChildSwipeRefreshLayout bookStoreRefresh;

  @NonNull
  public final NewStatusLayout homeListStatus;

  /**
   * The parameters put the status layout before the refresh layout, which differs from the field
   * order. bind passes them in this order, and because the two types differ, a swapped direct call
   * fails to compile.
   */
  public BookStoreRecommendBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView bookStoreRecommends,
      @NonNull NewStatusLayout homeListStatus,
      @NonNull ScrollChildSwipeRefreshLayout bookStoreRefresh) {
    this.rootView = rootView;
    this.bookStoreRecommends = bookStoreRecommends;
    this.bookStoreRefresh = bookStoreRefresh;
    this.homeListStatus = homeListStatus;
  }

  @NonNull
  public static BookStoreRecommendBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    // Each break leaves id set to the lookup that returned null, and that is the id reported
    // below.
    missingId: {
      id = R.id.book_store_recommends;
      RecyclerView bookStoreRecommends = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookStoreRecommends == null) {
        break missingId;
      }

      id = R.id.book_store_refresh;
      ScrollChildSwipeRefreshLayout bookStoreRefresh =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookStoreRefresh == null) {
        break missingId;
      }

      id = R.id.home_list_status;
      NewStatusLayout homeListStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeListStatus == null) {
        break missingId;
      }

      // This throws ClassCastException if the inflated root is not a CoordinatorLayout, even after
      // all three children were found.
      return new BookStoreRecommendBinding((CoordinatorLayout) rootView, bookStoreRecommends,
          homeListStatus, bookStoreRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
