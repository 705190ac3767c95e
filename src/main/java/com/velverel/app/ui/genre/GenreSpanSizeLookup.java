/*
 * Gives every grid position a span of one, so each item takes one column.
 */
package com.velverel.app.ui.genre;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public final class GenreSpanSizeLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override
    public final int getSpanSize(int i) {
        return 1;
    }
}
