/*
 * Grid span lookup that returns a span of three for every position, the start position included.
 */
package app.home.store;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public
final class FirstTripleSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override public final int getSpanSize(int position) {
        return position == getStartPosition()?3:3;
    }
}
