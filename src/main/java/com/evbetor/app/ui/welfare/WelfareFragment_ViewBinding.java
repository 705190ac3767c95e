/*
 * Connects WelfareFragment's toolbar, title, refresh container, list, status layout and
 * recommended-book views to views under a source root, and clears them on unbind. There is no
 * single-argument constructor here, so the caller must always pass the source view.
 */
package com.evbetor.app.ui.welfare;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.widget.GridFlowLayout;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  /**
   * Fields are assigned in one pass. The recommend-book container is the only one given no class
   * argument.
   */
  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    target.mViewToolbar = b.b(source, R.id.toolbar, "field 'mViewToolbar'", Toolbar.class);
    target.mToolbarTitle = b.b(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mViewRefresh = b.b(source, R.id.benefits_list_refresh, "field 'mViewRefresh'", SwipeRefreshLayout.class);
    target.mViewList = b.b(source, R.id.benefits_list_view, "field 'mViewList'", RecyclerView.class);
    target.mViewStatus = b.b(source, R.id.benefits_list_status, "field 'mViewStatus'", StatusLayout.class);
    target.mRecommendBookList = b.b(source, R.id.welfare_recommend_books, "field 'mRecommendBookList'", GridFlowLayout.class);
    target.mRecommendBookContainer = b.a(source, R.id.welfare_recommend_book_container, "field 'mRecommendBookContainer'");
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so both lists must change together.
    target.mViewToolbar = null;
    target.mToolbarTitle = null;
    target.mViewRefresh = null;
    target.mViewList = null;
    target.mViewStatus = null;
    target.mRecommendBookList = null;
    target.mRecommendBookContainer = null;
  }
}
