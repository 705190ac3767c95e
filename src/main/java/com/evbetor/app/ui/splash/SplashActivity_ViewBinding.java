/*
 * Binds SplashActivity's image, chronometer text and two viewport views, and routes clicks on the
 * image and on the chronometer text to the activity's handlers. The two clickable views are kept
 * in fields so unbind can remove their listeners after clearing the activity's references.
 */
package com.evbetor.app.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.b;

import net.lorrefen.sxyd.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View subjectImageView;

  private View chronometerView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call back into it.
   */
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the typed field and carries the click listener, so the field and the
    // handler always refer to one view.
    view = b.a(source, R.id.splash_subject_image, "field 'mSplashImage' and method 'onClickImage'");
    target.mSplashImage = b.c(view, R.id.splash_subject_image, "field 'mSplashImage'", ImageView.class);
    subjectImageView = view;
    // The listener forwards each click to onClickImage with the clicked view.
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.onClickImage(v);
      }
    });
    view = b.a(source, R.id.splash_chronometer, "field 'mChronometerTextView' and method 'onClickChronometer'");
    target.mChronometerTextView = b.c(view, R.id.splash_chronometer, "field 'mChronometerTextView'", TextView.class);
    chronometerView = view;
    // Same pattern for the chronometer text, forwarding to onClickChronometer.
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.onClickChronometer(v);
      }
    });
    target.mAdViewport = b.a(source, R.id.splash_ad_viewport, "field 'mAdViewport'");
    target.mNormalViewport = b.a(source, R.id.splash_normal_viewport, "field 'mNormalViewport'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashImage = null;
    target.mChronometerTextView = null;
    target.mAdViewport = null;
    target.mNormalViewport = null;

    // Removing the listeners drops the anonymous classes that capture the activity; the saved
    // views are then released as well.
    subjectImageView.setOnClickListener(null);
    subjectImageView = null;
    chronometerView.setOnClickListener(null);
    chronometerView = null;
  }
}
