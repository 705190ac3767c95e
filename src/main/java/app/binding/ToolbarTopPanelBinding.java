/*
 * Binds a layout rooted at a CoordinatorLayout with a container, a toolbar and a top panel, and
 * keeps all three as fields. bind looks them up in order and throws a NullPointerException naming
 * the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarTopPanelBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;
  
  @NonNull
  public final FrameLayout container;
  
  @NonNull
  public final Toolbar toolbar;
  
  /**
   * Typed as FrameLayout, so bind fails with ClassCastException if topPanel in the inflated layout
   * is another view type, such as an app bar.
   */
  @NonNull
  public final FrameLayout topPanel;
  
  public ToolbarTopPanelBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container, @NonNull Toolbar toolbar, @NonNull FrameLayout topPanel) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
  }
  
  @NonNull
  public static ToolbarTopPanelBinding bind(@NonNull View view) {
    int i = R.id.container;
    FrameLayout frameLayout1 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
    if (frameLayout1 != null) {
      i = net.lorrefen.sxyd.app.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, net.lorrefen.sxyd.app.R.id.toolbar);
      if (toolbar != null) {
        i = R.id.topPanel;
        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.topPanel);
        if (frameLayout2 != null)
          return new ToolbarTopPanelBinding((CoordinatorLayout)view, frameLayout1, toolbar, frameLayout2); 
      } 
    } 
    // i is the ID of the lookup that failed, e.g. topPanel when the container and toolbar were
    // found.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
