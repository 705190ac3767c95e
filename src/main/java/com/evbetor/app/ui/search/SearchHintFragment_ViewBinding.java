/*
 * Assigns SearchHintFragment's five view fields from calls that take the source view, a layout id
 * and a field description, and sets them back to null in unbind. mHistoryArea is stored as a plain
 * View, while the other four pass through the second call with FlowLayout or RecyclerView as the
 * expected class.
 */
package com.evbetor.app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.widget.FlowLayout;

public class SearchHintFragment_ViewBinding implements Unbinder {
  private SearchHintFragment target;

  public SearchHintFragment_ViewBinding(SearchHintFragment target, View source) {
    this.target = target;
    target.mHistoryArea = s1.c_2.b(source, R.id.search_history_area, "field 'mHistoryArea'");
    target.mHistoryContainer = s1.c_2.a(
        s1.c_2.b(source, R.id.search_history_container, "field 'mHistoryContainer'"), R.id.search_history_container, "field 'mHistoryContainer'", FlowLayout.class);
    target.mRecommendList = s1.c_2.a(
        s1.c_2.b(source, R.id.recommend_list, "field 'mRecommendList'"), R.id.recommend_list, "field 'mRecommendList'", RecyclerView.class);
    target.mRecommendHotList = s1.c_2.a(
        s1.c_2.b(source, R.id.recommend_hot_list, "field 'mRecommendHotList'"), R.id.recommend_hot_list, "field 'mRecommendHotList'", RecyclerView.class);
    target.mHotContainer = s1.c_2.a(
        s1.c_2.b(source, R.id.search_hot_history_container, "field 'mHotContainer'"), R.id.search_hot_history_container, "field 'mHotContainer'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    SearchHintFragment target = this.target;
    // A repeated unbind returns quietly here, whereas the activity binding throws
    // IllegalStateException in the same case.
    if (target == null) return;
    this.target = null;
    target.mHistoryArea = null;
    target.mHistoryContainer = null;
    target.mRecommendList = null;
    target.mRecommendHotList = null;
    target.mHotContainer = null;
  }
}
