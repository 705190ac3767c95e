/*
 * Binds a web page menu whose ConstraintLayout root contains a title, a close button, and back,
 * forward, refresh and report containers, each with a matching top-background view. It also holds
 * a second_line view and an external area with its own RecyclerView. bind checks fifteen IDs in
 * order and throws on the first missing one; thirteen children become fields next to the root,
 * while icon and title are only checked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.sxyd.app.R;

public final class WebMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast and accepts any view
   * class under back_top_bg; the same holds for the other top-background fields and secondLine.
   */
  @NonNull
  public final View backTopBg;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final RecyclerView externalMenuList;

  @NonNull
  public final FrameLayout externalView;

  @NonNull
  public final ConstraintLayout forward;

  @NonNull
  public final View forwardTopBg;

  @NonNull
  public final ConstraintLayout refresh;

  @NonNull
  public final View refreshTopBg;

  @NonNull
  public final ConstraintLayout report;

  @NonNull
  public final View reportTopBg;

  @NonNull
  public final View secondLine;

  /**
   * Bound from web_menu_title; the separate view with ID title is also required by bind but has no
   * field.
   */
  @NonNull
  public final TextView webMenuTitle;

  /**
   * Takes the root plus thirteen children in the same order as the fields; icon and title have no
   * parameter.
   */
  public WebMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout back,
      @NonNull View backTopBg, @NonNull AppCompatImageView close,
      @NonNull RecyclerView externalMenuList, @NonNull FrameLayout externalView,
      @NonNull ConstraintLayout forward, @NonNull View forwardTopBg,
      @NonNull ConstraintLayout refresh, @NonNull View refreshTopBg,
      @NonNull ConstraintLayout report, @NonNull View reportTopBg, @NonNull View secondLine,
      @NonNull TextView webMenuTitle) {
    this.rootView = rootView;
    this.back = back;
    this.backTopBg = backTopBg;
    this.close = close;
    this.externalMenuList = externalMenuList;
    this.externalView = externalView;
    this.forward = forward;
    this.forwardTopBg = forwardTopBg;
    this.refresh = refresh;
    this.refreshTopBg = refreshTopBg;
    this.report = report;
    this.reportTopBg = reportTopBg;
    this.secondLine = secondLine;
    this.webMenuTitle = webMenuTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findChildViewById, so the labeled break leaves id on the
    // ID that returned null, and the code after the block can report it.
    missingId: {
      id = R.id.back;
      ConstraintLayout back = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_top_bg;
      // No cast is applied to a plain View result, so this step can only fail by returning null
      // and never with ClassCastException.
      View backTopBg = ViewBindings.findChildViewById(rootView, id);
      if (backTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.external_menu_list;
      RecyclerView externalMenuList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (externalMenuList == null) {
        break missingId;
      }

      id = R.id.external_view;
      FrameLayout externalView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (externalView == null) {
        break missingId;
      }

      id = R.id.forward;
      ConstraintLayout forward = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forward_top_bg;
      View forwardTopBg = ViewBindings.findChildViewById(rootView, id);
      if (forwardTopBg == null) {
        break missingId;
      }

      // icon must be an AppCompatImageView found under the root. It is checked like the stored
      // views, so a layout without it makes bind throw, though the binding never exposes it.
      id = net.lorrefen.sxyd.app.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.refresh;
      ConstraintLayout refresh = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_top_bg;
      View refreshTopBg = ViewBindings.findChildViewById(rootView, id);
      if (refreshTopBg == null) {
        break missingId;
      }

      id = R.id.report;
      ConstraintLayout report = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_top_bg;
      View reportTopBg = ViewBindings.findChildViewById(rootView, id);
      if (reportTopBg == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      // title is checked for presence and TextView type in the same way, and it is likewise
      // dropped after the check.
      id = net.lorrefen.sxyd.app.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_menu_title;
      TextView webMenuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (webMenuTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root is then cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new WebMenuBinding((ConstraintLayout) rootView, back, backTopBg, close,
          externalMenuList, externalView, forward, forwardTopBg, refresh, refreshTopBg, report,
          reportTopBg, secondLine, webMenuTitle);
    }
    // Example: if the layout has every view except report_top_bg, eleven lookups succeed, id holds
    // R.id.report_top_bg, and the message names <package>:id/report_top_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
