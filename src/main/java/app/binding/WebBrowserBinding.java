/*
 * Binds a web browser screen whose ConstraintLayout root contains a WebView, a SwipeRefreshLayout,
 * a ProgressBar, a status layout, a toolbar, an image view and a top panel. bind resolves eight
 * IDs in order and throws on the first missing one. Seven of the found views become fields
 * alongside the root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbetor.app.widget.NewStatusLayout;

import group.deny.app.reader.InsetsHeaderLayout;

import net.lorrefen.sxyd.app.R;

public final class WebBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NewStatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under the all-lowercase ID toolbarimage; only the field uses camel case.
   */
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
   * Has no parameter for header1, which bind requires but does not keep.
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
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header1 must exist as an InsetsHeaderLayout for bind to succeed. Deleting it from the
      // layout makes bind throw, and giving it another type fails the cast, even though no field
      // refers to it.
      id = R.id.header1;
      InsetsHeaderLayout header1 = (InsetsHeaderLayout) ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.status_layout;
      NewStatusLayout statusLayout = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarimage;
      ImageFilterView toolbarimage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarimage == null) {
        break missingId;
      }

      // topPanel is cast to ConstraintLayout here, unlike the FrameLayout used for the same ID
      // name in GenreBinding and ToolbarContainerBinding2.
      id = net.lorrefen.sxyd.app.R.id.topPanel;
      ConstraintLayout topPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_refresh_layout;
      SwipeRefreshLayout webRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (webRefreshLayout == null) {
        break missingId;
      }

      // The WebView is checked last, so when several views are absent the error names whichever
      // comes first in this sequence and not the WebView.
      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebBrowserBinding((ConstraintLayout) rootView, statusLayout, toolbar, toolbarimage,
          topPanel, webProgress, webRefreshLayout, webView);
    }
    // Example: if only web_progress is absent, the first five lookups pass, id holds
    // R.id.web_progress, and the thrown NullPointerException names <package>:id/web_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
