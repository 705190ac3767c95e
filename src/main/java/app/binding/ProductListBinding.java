/*
 * Binds a product-list screen rooted at a CoordinatorLayout: an EpoxyRecyclerView list, a
 * swipe-refresh container, a page status view, a restore text action and a toolbar. bind looks up
 * six children in order and throws, naming the first absent one. When all exist it returns a
 * binding whose getRoot gives the CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;
  
  @NonNull
  public final EpoxyRecyclerView productList;
  
  @NonNull
  public final ScrollChildSwipeRefreshLayout productListRefresh;
  
  @NonNull
  public final NewStatusLayout productPageState;
  
  @NonNull
  public final TextView purchaseActionRestore;
  
  @NonNull
  public final Toolbar toolbar;
  
  /**
   * Takes each view already resolved and does no lookup or null check itself, so direct callers
   * bypass the presence checks done in bind.
   */
  public ProductListBinding(@NonNull CoordinatorLayout rootView, @NonNull EpoxyRecyclerView productList, @NonNull ScrollChildSwipeRefreshLayout productListRefresh, @NonNull NewStatusLayout productPageState, @NonNull TextView purchaseActionRestore, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.productList = productList;
    this.productListRefresh = productListRefresh;
    this.productPageState = productPageState;
    this.purchaseActionRestore = purchaseActionRestore;
    this.toolbar = toolbar;
  }
  
  @NonNull
  public static ProductListBinding bind(@NonNull View view) {
    // i tracks the ID of each lookup in turn, so the error names exactly the first child that
    // returned null.
    int i = R.id.product_list;
    EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) ViewBindings.findChildViewById(view, R.id.product_list);
    if (epoxyRecyclerView != null) {
      i = R.id.product_list_refresh;
      ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.product_list_refresh);
      if (scrollChildSwipeRefreshLayout != null) {
        i = R.id.product_page_state;
        NewStatusLayout newStatusLayout = (NewStatusLayout) ViewBindings.findChildViewById(view, R.id.product_page_state);
        if (newStatusLayout != null) {
          i = R.id.purchase_action_restore;
          TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.purchase_action_restore);
          if (textView != null) {
            i = R.id.toolbar;
            Toolbar toolbar3 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar3 != null) {
              // The top panel must exist and be an AppBarLayout, but it is not stored and only
              // gates construction. If the view found there is some other type, the cast throws
              // ClassCastException.
              i = net.lorrefen.sxyd.app.R.id.topPanel;
              if ((AppBarLayout) ViewBindings.findChildViewById(view, net.lorrefen.sxyd.app.R.id.topPanel) != null)
                return new ProductListBinding((CoordinatorLayout)view, epoxyRecyclerView, scrollChildSwipeRefreshLayout, newStatusLayout, textView, toolbar3); 
            } 
          } 
        } 
      } 
    } 
    // Builds the message from the resource name of the failing ID, e.g. the product_list entry
    // when the list is the first view missing.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
