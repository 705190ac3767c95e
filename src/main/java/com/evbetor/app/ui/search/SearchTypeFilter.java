/*
 * Kotlin predicate that returns true only when its Integer input equals 3.
 */
package com.evbetor.app.ui.search;

import kotlin.jvm.functions.Function1;

public final class SearchTypeFilter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        int section = SearchActivity.INITIAL_SECTION;
        return Boolean.valueOf(((Integer) obj).intValue() == 3);
    }
}
