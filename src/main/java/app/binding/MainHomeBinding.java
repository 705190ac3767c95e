package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import net.lorrefen.sxyd.app.R;

public final class MainHomeBinding implements s1.a_2 {
  @NonNull
  public final CoordinatorLayout rootView;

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
  public final View b() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_home_container;
      FrameLayout mainHomeContainer = (FrameLayout) d4.l_2.f(id, rootView);
      if (mainHomeContainer == null) {
        break missingId;
      }

      id = R.id.main_home_navigation_2;
      BottomNavigationBar navigation = (BottomNavigationBar) d4.l_2.f(id, rootView);
      if (navigation == null) {
        break missingId;
      }

      return new MainHomeBinding((CoordinatorLayout) rootView, mainHomeContainer, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
