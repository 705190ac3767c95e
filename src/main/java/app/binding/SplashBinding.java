package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

/**
 * Parameters are positional, and several share a type: two ConstraintLayouts, two
 * AppCompatImageViews and two AppCompatTextViews. Swapping two of the same type still compiles and
 * binds the wrong view.
 */
public final class SplashBinding implements s1.a_2 {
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
  public final View b() {
    return rootView;
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. Breaking out of this block leaves it holding the first
    // id, in this order, whose result was null, and the error below names that one.
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = (TextView) d4.l_2.f(id, rootView);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.splash_active;
      AppCompatImageView splashActive = (AppCompatImageView) d4.l_2.f(id, rootView);
      if (splashActive == null) {
        break missingId;
      }

      id = R.id.splash_active_logo;
      LinearLayoutCompat splashActiveLogo = (LinearLayoutCompat) d4.l_2.f(id, rootView);
      if (splashActiveLogo == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_iv;
      AppCompatImageView splashActiveLogoIv = (AppCompatImageView) d4.l_2.f(id, rootView);
      if (splashActiveLogoIv == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_tv;
      AppCompatTextView splashActiveLogoTv = (AppCompatTextView) d4.l_2.f(id, rootView);
      if (splashActiveLogoTv == null) {
        break missingId;
      }

      id = R.id.splash_active_view;
      ConstraintLayout splashActiveView = (ConstraintLayout) d4.l_2.f(id, rootView);
      if (splashActiveView == null) {
        break missingId;
      }

      id = R.id.splash_countdown;
      LinearLayoutCompat splashCountdown = (LinearLayoutCompat) d4.l_2.f(id, rootView);
      if (splashCountdown == null) {
        break missingId;
      }

      id = R.id.splash_countdown_num;
      AppCompatTextView splashCountdownNum = (AppCompatTextView) d4.l_2.f(id, rootView);
      if (splashCountdownNum == null) {
        break missingId;
      }

      id = R.id.splash_local_view;
      ConstraintLayout splashLocalView = (ConstraintLayout) d4.l_2.f(id, rootView);
      if (splashLocalView == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = (AppCompatImageView) d4.l_2.f(id, rootView);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_logo_app;
      AppCompatTextView splashLogoApp = (AppCompatTextView) d4.l_2.f(id, rootView);
      if (splashLogoApp == null) {
        break missingId;
      }

      id = R.id.splash_logo_bg;
      AppCompatImageView splashLogoBg = (AppCompatImageView) d4.l_2.f(id, rootView);
      if (splashLogoBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, if the layout root
      // is not a ConstraintLayout.
      return new SplashBinding((ConstraintLayout) rootView, bottomText, splashActive,
          splashActiveLogoIv, splashActiveLogoTv, splashActiveView, splashCountdown,
          splashCountdownNum);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/splash_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
