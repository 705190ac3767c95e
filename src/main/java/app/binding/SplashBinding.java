/*
 * Binds the splash screen, a ConstraintLayout root whose children include an active view with a
 * logo image and text, a countdown row with its number text, and a bottom text. bind checks twelve
 * IDs in order and throws on the first one missing, naming it by resource name. Seven of the found
 * children become fields next to the root; the other five must exist for bind to succeed but are
 * not kept.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.sxyd.app.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final AppCompatImageView splashActive;

  @NonNull
  public final AppCompatImageView splashActiveLogoIv;

  @NonNull
  public final AppCompatTextView splashActiveLogoTv;

  @NonNull
  public final ConstraintLayout splashActiveView;

  @NonNull
  public final LinearLayoutCompat splashCountdown;

  @NonNull
  public final AppCompatTextView splashCountdownNum;

  /**
   * Takes only the root and the seven stored children; views that bind checks but does not keep
   * have no parameter here.
   */
  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomText,
      @NonNull AppCompatImageView splashActive, @NonNull AppCompatImageView splashActiveLogoIv,
      @NonNull AppCompatTextView splashActiveLogoTv, @NonNull ConstraintLayout splashActiveView,
      @NonNull LinearLayoutCompat splashCountdown,
      @NonNull AppCompatTextView splashCountdownNum) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.splashActive = splashActive;
    this.splashActiveLogoIv = splashActiveLogoIv;
    this.splashActiveLogoTv = splashActiveLogoTv;
    this.splashActiveView = splashActiveView;
    this.splashCountdown = splashCountdown;
    this.splashCountdownNum = splashCountdownNum;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after a break, it still holds the ID that failed.
    // Lookups run top to bottom, so when several views are missing only the first in this order is
    // reported.
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.splash_active;
      AppCompatImageView splashActive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashActive == null) {
        break missingId;
      }

      // This view must be present for bind to succeed, even though no field or constructor
      // parameter keeps it.
      id = R.id.splash_active_logo;
      LinearLayoutCompat splashActiveLogo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogo == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_iv;
      AppCompatImageView splashActiveLogoIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogoIv == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_tv;
      AppCompatTextView splashActiveLogoTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogoTv == null) {
        break missingId;
      }

      id = R.id.splash_active_view;
      ConstraintLayout splashActiveView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveView == null) {
        break missingId;
      }

      id = R.id.splash_countdown;
      LinearLayoutCompat splashCountdown = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (splashCountdown == null) {
        break missingId;
      }

      id = R.id.splash_countdown_num;
      AppCompatTextView splashCountdownNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashCountdownNum == null) {
        break missingId;
      }

      // From here on, four more views (splash_local_view, splash_logo, splash_logo_app,
      // splash_logo_bg) are only checked for presence; removing any of them from the layout makes
      // bind throw.
      id = R.id.splash_local_view;
      ConstraintLayout splashLocalView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashLocalView == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_logo_app;
      AppCompatTextView splashLogoApp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashLogoApp == null) {
        break missingId;
      }

      id = R.id.splash_logo_bg;
      AppCompatImageView splashLogoBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashLogoBg == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException when the inflated root is
      // another type; by this point all twelve checks above have passed.
      return new SplashBinding((ConstraintLayout) rootView, bottomText, splashActive,
          splashActiveLogoIv, splashActiveLogoTv, splashActiveView, splashCountdown,
          splashCountdownNum);
    }
    // Example: if the layout lacks splash_countdown_num, the first seven lookups succeed, id holds
    // R.id.splash_countdown_num, and the exception message ends with its
    // <package>:id/splash_countdown_num name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
