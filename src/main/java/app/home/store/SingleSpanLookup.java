/*
 * Grid span lookup that returns a span of one for every position, the start position included.
 */
package app.home.store;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public
final class SingleSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override public final int getSpanSize(int position) {
        return position == getStartPosition()?1:1;
    }
}
