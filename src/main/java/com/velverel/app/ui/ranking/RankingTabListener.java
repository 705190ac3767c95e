/*
 * Restyles the custom view of a ranking tab as its selection changes. A selected tab gets white
 * text, the checked background drawable and a white icon tint through the fragment's tintIcon. A
 * tab losing selection gets dark grey text, the unchecked background and the tab tint color.
 * Selection is also reported to the SensorsData auto-track helper, and reselecting a tab does
 * nothing.
 */
package com.velverel.app.ui.ranking;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import net.lorrefen.sxyd.app.R;

public final class RankingTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Owning fragment, used only for its tintIcon helper.
     */
    public final RankingFragment fragment;

    public RankingTabListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            // Each lookup reads getCustomView again and yields null when the tab has no custom
            // view, so a plain tab is skipped without failing.
            TextView tvView = view == null ? null : (TextView) view.findViewById(R.id.item_ranking_tab);
            if (tvView != null) {
                tvView.setTextColor(Color.parseColor("#ffffff"));
            }
            View view2 = tab.getCustomView();
            View ViewView = view2 == null ? null : (View) view2.findViewById(R.id.item_ranking_tab_group);
            if (ViewView != null) {
                ViewView.setBackgroundResource(R.drawable.bg_tab_ranking_checkednew);
            }
            View view3 = tab.getCustomView();
            AppCompatImageView ivView = view3 == null ? null : (AppCompatImageView) view3.findViewById(R.id.item_ranking_icon);
            // The icon may be null here, so tintIcon receives whatever the lookup found.
            fragment.tintIcon(ivView, R.color.white);
        }
        // This sits outside the null check, so a selection is tracked even for a null tab.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // A null tab returns at once, and unselection is never tracked.
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        TextView tvView = view == null ? null : (TextView) view.findViewById(R.id.item_ranking_tab);
        if (tvView != null) {
            tvView.setTextColor(Color.parseColor("#333333"));
        }
        View view2 = tab.getCustomView();
        View ViewView = view2 == null ? null : (View) view2.findViewById(R.id.item_ranking_tab_group);
        if (ViewView != null) {
            ViewView.setBackgroundResource(R.drawable.bg_tab_ranking_unchecked);
        }
        View view3 = tab.getCustomView();
        AppCompatImageView tabIcon = view3 != null ? (AppCompatImageView) view3.findViewById(R.id.item_ranking_icon) : null;
        // The icon is tinted with the tab tint color rather than white, which marks it as not
        // selected.
        fragment.tintIcon(tabIcon, R.color.tab_tint_color);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
