/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout holding a
 * swipe-refresh container, a status view and a RecyclerView. The static bind method finds each
 * child by ID, stops at the first one missing and throws, and otherwise builds the binding.
 * getRoot then hands back the root for use as the content view.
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

public final class ActCenterListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;
  
  @NonNull
  public final ScrollChildSwipeRefreshLayout actCenterListRefresh;
  
  @NonNull
  public final NewStatusLayout actCenterListStatus;
  
  @NonNull
  public final RecyclerView actCenterListView;
  
  /**
   * The parameter order (list, status, refresh) differs from the field order, so callers must pass
   * the views by this signature, not by declaration order.
   */
  public ActCenterListBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView actCenterListView, @NonNull NewStatusLayout actCenterListStatus, @NonNull ScrollChildSwipeRefreshLayout actCenterListRefresh) {
    this.rootView = rootView;
    this.actCenterListRefresh = actCenterListRefresh;
    this.actCenterListStatus = actCenterListStatus;
    this.actCenterListView = actCenterListView;
  }
  
  @NonNull
  public static ActCenterListBinding bind(@NonNull View view) {
    // i always holds the ID being looked up, so when a lookup returns null the exception below
    // names that exact view, e.g. the status view if only it is absent.
    int i = R.id.act_center_list_refresh;
    ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.act_center_list_refresh);
    if (scrollChildSwipeRefreshLayout != null) {
      i = R.id.act_center_list_status;
      NewStatusLayout newStatusLayout = (NewStatusLayout) ViewBindings.findChildViewById(view, R.id.act_center_list_status);
      if (newStatusLayout != null) {
        i = R.id.act_center_list_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.act_center_list_view);
        if (recyclerView != null)
          return new ActCenterListBinding((CoordinatorLayout)view, recyclerView, newStatusLayout, scrollChildSwipeRefreshLayout); 
      } 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
