/*
 * Connects AboutActivity's fields and click handlers to views found under a root view. Each
 * required view is looked up by id, cast to the field's type where that type is narrower than
 * View, and assigned to the target. The service-terms and privacy-policy views are also kept in
 * this object's two fields, and each gets a click listener that forwards to the activity.
 */
package com.evbetor.app.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import viewbinding.ButterKnifeUtils;
import viewbinding.DebouncingClickListener;

import elritix.io.component.widget.IconTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  public final View view2131296304;

  public final View view2131296305;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Roots the lookup at the window's decor view, so this must run after the activity's content
    // view is set, or the ids have nothing to match.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // One local is reused so that the same view is cast, stored and given its listener before the
    // next lookup replaces it.
    View view;
    target.mToolbar = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    target.mVersion = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131296306, "field 'mVersion'"), 2131296306, "field 'mVersion'", TextView.class);
    target.mLogo = ButterKnifeUtils.findRequiredView(source, 2131296303, "field 'mLogo'");
    view = ButterKnifeUtils.findRequiredView(source, 2131296305, "field 'mServiceTerms'");
    target.mServiceTerms = ButterKnifeUtils.castView(view, 2131296305, "field 'mServiceTerms'", IconTextView.class);
    view2131296305 = view;
    // doClick passes the clicked view to the handler on the target, which is captured as final for
    // this inner class.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickServiceTerms(v);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, 2131296304, "field 'mPrivacyPolicy'");
    target.mPrivacyPolicy = ButterKnifeUtils.castView(view, 2131296304, "field 'mPrivacyPolicy'", IconTextView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickProvacyPolicy(v);
      }
    });
  }

  public void unbind() {
  }
}
