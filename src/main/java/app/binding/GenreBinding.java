/*
 * Gives typed access to the views of a genre screen whose root is a CoordinatorLayout. The static
 * bind method searches the root for five required children in a fixed order and casts each to its
 * widget type. It builds the binding only when all five are found; the first one missing stops the
 * search with an exception naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;

public final class GenreBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout genreRefresh;

  @NonNull
  public final NewStatusLayout genreStatus;

  @NonNull
  public final RecyclerView genreView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topPanel;

  /**
   * Parameter order differs from the field order, with topPanel first and rootView third, so
   * positional callers must follow this signature and not the field list.
   */
  public GenreBinding(@NonNull FrameLayout topPanel, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView, @NonNull RecyclerView genreView,
      @NonNull NewStatusLayout genreStatus, @NonNull ScrollChildSwipeRefreshLayout genreRefresh) {
    this.rootView = rootView;
    this.genreRefresh = genreRefresh;
    this.genreStatus = genreStatus;
    this.genreView = genreView;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.genre_refresh;
      ScrollChildSwipeRefreshLayout genreRefresh =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (genreRefresh == null) {
        break missingId;
      }

      id = R.id.genre_status;
      NewStatusLayout genreStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (genreStatus == null) {
        break missingId;
      }

      id = R.id.genre_view;
      RecyclerView genreView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (genreView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = net.lorrefen.sxyd.app.R.id.topPanel;
      FrameLayout topPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a CoordinatorLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new GenreBinding(topPanel, toolbar, (CoordinatorLayout) rootView, genreView,
          genreStatus, genreRefresh);
    }
    // Example: with genre_refresh present and genre_status absent, id holds R.id.genre_status,
    // which resolves here to a name of the form <package>:id/genre_status for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
