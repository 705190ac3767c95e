/*
 * Binds the main home screen: a CoordinatorLayout root holding a FrameLayout content container and
 * a BottomNavigationBar. bind finds the container first and then the navigation bar, and throws
 * with the missing view's resource name if either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import net.lorrefen.sxyd.app.R;

public final class MainHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the view with ID main_home_container; the field name drops the main_ prefix.
   */
  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final BottomNavigationBar navigation;

  public MainHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout homeContainer, @NonNull BottomNavigationBar navigation) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.navigation = navigation;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_home_container;
      FrameLayout mainHomeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainHomeContainer == null) {
        break missingId;
      }

      // Only the view with ID main_home_navigation_2 is bound as the navigation bar.
      id = R.id.main_home_navigation_2;
      BottomNavigationBar navigation = (BottomNavigationBar) ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, which throws ClassCastException for any other root
      // type.
      return new MainHomeBinding((CoordinatorLayout) rootView, mainHomeContainer, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
