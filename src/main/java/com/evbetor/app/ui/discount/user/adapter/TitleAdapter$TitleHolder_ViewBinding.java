/*
 * Fills the five view fields of a TitleAdapter.TitleHolder from its inflated layout. title and
 * viewRuleText are cast to TextView, chronometer to LimitChronometer, and viewRule and left_point
 * are kept as plain Views. TitleAdapter.onCreateViewHolder uses viewRule right after construction,
 * so that lookup has to succeed before its click listener is set.
 */
package com.evbetor.app.ui.discount.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velverel.app.ui.bookstore.adapter.widget.LimitChronometer;

import binding.ButterKnifeUtils;

public class TitleAdapter$TitleHolder_ViewBinding implements Unbinder {
  public TitleAdapter$TitleHolder_ViewBinding(TitleAdapter.TitleHolder target, View source) {
    target.viewRule = ButterKnifeUtils.findRequiredView(source, 2131297040, "field 'viewRule'");
    target.title = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297042, "field 'title'"), 2131297042, "field 'title'", TextView.class);
    target.chronometer = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297039, "field 'chronometer'"), 2131297039, "field 'chronometer'", LimitChronometer.class);
    target.left_point = ButterKnifeUtils.findRequiredView(source, 2131297527, "field 'left_point'");
    target.viewRuleText = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, 2131297041, "field 'viewRuleText'"), 2131297041, "field 'viewRuleText'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
