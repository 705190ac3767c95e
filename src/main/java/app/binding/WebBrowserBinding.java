package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evbetor.app.widget.NewStatusLayout;

import group.deny.app.reader.InsetsHeaderLayout;

import net.lorrefen.sxyd.app.R;

public final class WebBrowserBinding implements s1.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NewStatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageFilterView toolbarImage;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final SwipeRefreshLayout webRefreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * rootView and topPanel are both ConstraintLayout, so passing them in swapped order compiles and
   * binds the wrong views.
   */
  public WebBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewStatusLayout statusLayout, @NonNull Toolbar toolbar,
      @NonNull ImageFilterView toolbarImage, @NonNull ConstraintLayout topPanel,
      @NonNull ProgressBar webProgress, @NonNull SwipeRefreshLayout webRefreshLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.topPanel = topPanel;
    this.webProgress = webProgress;
    this.webRefreshLayout = webRefreshLayout;
    this.webView = webView;
  }

  @Override
  public final View b() {
    return rootView;
  }

  @NonNull
  public static WebBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header1;
      InsetsHeaderLayout header1 = (InsetsHeaderLayout) d4.l_2.f(id, rootView);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.status_layout;
      NewStatusLayout statusLayout = (NewStatusLayout) d4.l_2.f(id, rootView);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) d4.l_2.f(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarimage;
      ImageFilterView toolbarimage = (ImageFilterView) d4.l_2.f(id, rootView);
      if (toolbarimage == null) {
        break missingId;
      }

      // This id is read from the com.appsflyer R class. Resource ids are merged across the app and
      // its libraries, so it matches a topPanel id declared in this app's layout.
      id = net.lorrefen.sxyd.app.R.id.topPanel;
      ConstraintLayout topPanel = (ConstraintLayout) d4.l_2.f(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = (ProgressBar) d4.l_2.f(id, rootView);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_refresh_layout;
      SwipeRefreshLayout webRefreshLayout = (SwipeRefreshLayout) d4.l_2.f(id, rootView);
      if (webRefreshLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) d4.l_2.f(id, rootView);
      if (webView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException, not the
      // NullPointerException below, when the layout root is another type.
      return new WebBrowserBinding((ConstraintLayout) rootView, statusLayout, toolbar, toolbarimage,
          topPanel, webProgress, webRefreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
