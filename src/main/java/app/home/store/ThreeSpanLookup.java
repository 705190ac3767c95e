/*
 * Grid span lookup that gives every position a span of three.
 */
package app.home.store;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public
final class ThreeSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override public final int getSpanSize(int position) {return 3;}
}
