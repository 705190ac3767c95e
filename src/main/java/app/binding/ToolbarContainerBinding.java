/*
 * Binds a layout rooted at a CoordinatorLayout that holds a FrameLayout container, a toolbar and
 * an app bar under topPanel. bind finds the three in order and throws, naming the first one
 * missing. It keeps only the container and the toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import net.lorrefen.sxyd.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;
  
  @NonNull
  public final FrameLayout container;
  
  @NonNull
  public final Toolbar toolbar;
  
  public ToolbarContainerBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }
  
  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View view) {
    int i = R.id.container;
    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
    if (frameLayout != null) {
      i = net.lorrefen.sxyd.app.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, net.lorrefen.sxyd.app.R.id.toolbar);
      if (toolbar != null) {
        // topPanel is required and must be an AppBarLayout, but only its presence is checked and
        // it is not stored.
        i = R.id.topPanel;
        if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.topPanel) != null)
          return new ToolbarContainerBinding((CoordinatorLayout)view, frameLayout, toolbar); 
      } 
    } 
    // Builds the error from the ID held in i, the first one whose lookup gave null.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
