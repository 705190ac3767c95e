/*
 * Rx consumer that feeds SearchActivity. Action 0 takes typed text, action 1 takes a query to
 * search, and any other action takes an Integer that triggers a search of the current searchView
 * text.
 */
package com.evbetor.app.ui.search;

import io.reactivex.functions.Consumer;

import com.evbetor.app.util.CommonUtils;

public final class SearchConsumer implements Consumer {

    public final SearchActivity activity;
    public final int action;

    public SearchConsumer(SearchActivity searchActivity, int action) {
        this.action = action;
        this.activity = searchActivity;
    }

    @Override
    public final void accept(Object obj) {
        SearchActivity searchActivity = this.activity;
        switch (action) {
            case 0:
                CharSequence charSequence = (CharSequence) obj;
                int section = SearchActivity.INITIAL_SECTION;
                searchActivity.getClass();
                // The cancel control is visible (0) only while text is present, and gone (8) when
                // the text is empty.
                if (charSequence.length() > 0) {
                    searchActivity.searchViewCancel.setVisibility(0);
                    return;
                } else {
                    searchActivity.searchViewCancel.setVisibility(8);
                    return;
                }
            case 1:
                CharSequence query = (CharSequence) obj;
                int querySection = SearchActivity.INITIAL_SECTION;
                searchActivity.search(query);
                return;
            default:
                Integer num = (Integer) obj;
                int actionSection = SearchActivity.INITIAL_SECTION;
                searchActivity.getClass();
                // An Integer's decimal text is never empty, so any non-null value runs the search;
                // for example, 3 becomes "3" of length 1. Focus is then dropped and the keyboard
                // hidden.
                if (num.toString().trim().length() > 0) {
                    searchActivity.search(searchActivity.searchView.getText());
                    searchActivity.searchView.clearFocus();
                    CommonUtils.toggleSoftInput(searchActivity.searchView, false);
                    return;
                }
                return;
        }
    }
}
