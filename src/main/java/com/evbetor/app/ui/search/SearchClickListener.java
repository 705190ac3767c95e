/*
 * Click listener for SearchActivity. Action 0 runs a search with the trimmed text of searchView,
 * and any other action goes back. Both branches report the click to Sensors tracking.
 */
package com.evbetor.app.ui.search;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final int action;

    public SearchClickListener(SearchActivity searchActivity, int action) {
        this.action = action;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity searchActivity = this.activity;
        switch (action) {
            case 0:
                // Because the text is trimmed, input of only spaces counts as empty, so no search
                // runs and focus stays put; for example, "  cat " searches "cat".
                String trim = searchActivity.searchView.getText().toString().trim();
                if (trim != null && !trim.isEmpty()) {
                    searchActivity.search(trim);
                    searchActivity.searchView.clearFocus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int section = SearchActivity.INITIAL_SECTION;
                searchActivity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
