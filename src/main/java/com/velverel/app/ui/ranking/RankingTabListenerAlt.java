/*
 * Switches the look of a ranking tab's custom view between a selected and an unselected style as
 * the TabLayout reports selection changes. On selection the label turns white, the group takes the
 * checked background and the icon is tinted white through RankingFragment.tintIcon. On unselection
 * the label turns dark grey, the group takes the unchecked background and the icon takes the tab
 * tint color. Every onTabSelected call, including one with a null tab, is passed to the
 * SensorsData tracker, and reselection is ignored.
 */
package com.velverel.app.ui.ranking;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import net.lorrefen.sxyd.app.R;

public final class RankingTabListenerAlt implements TabLayout.OnTabSelectedListener {
    /**
     * Fragment that owns the tabs; it supplies the icon tinting.
     */
    public final RankingFragment fragment;

    public RankingTabListenerAlt(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            View customView = tab.getCustomView();
            // A null custom view or a missing child id leaves the view null, and every styling
            // step below checks for that before touching it.
            TextView textView = customView == null ? null : (TextView) customView.findViewById(R.id.item_ranking_tab);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
            View customView2 = tab.getCustomView();
            // The group view is the tab's background holder, so swapping its drawable marks the
            // whole tab as checked.
            View tabGroup = customView2 == null ? null : customView2.findViewById(R.id.item_ranking_tab_group);
            if (tabGroup != null) {
                tabGroup.setBackgroundResource(R.drawable.bg_tab_ranking_checkednew);
            }
            View customView3 = tab.getCustomView();
            AppCompatImageView tabIcon = customView3 == null ? null : (AppCompatImageView) customView3.findViewById(R.id.item_ranking_icon);
            RankingFragment rankingFragment = this.fragment;
            // tintIcon is called even when no icon was found, so any null handling is up to the
            // fragment.
            rankingFragment.tintIcon(tabIcon, R.color.white);
        }
        // Tracking comes after the styling and outside the null check, so it runs on every
        // selection.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        // With no tab there is nothing to restyle, so the method ends here and, unlike selection,
        // reports nothing.
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        TextView textView = customView == null ? null : (TextView) customView.findViewById(R.id.item_ranking_tab);
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        View customView2 = tab.getCustomView();
        View tabGroup = customView2 == null ? null : customView2.findViewById(R.id.item_ranking_tab_group);
        if (tabGroup != null) {
            tabGroup.setBackgroundResource(R.drawable.bg_tab_ranking_unchecked);
        }
        View customView3 = tab.getCustomView();
        AppCompatImageView appCompatImageView = customView3 != null ? (AppCompatImageView) customView3.findViewById(R.id.item_ranking_icon) : null;
        RankingFragment rankingFragment = this.fragment;
        // The unselected tint uses the tab tint color resource instead of white.
        rankingFragment.tintIcon(appCompatImageView, R.color.tab_tint_color);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
