/*
 * Grid span lookup in which the section's first position spans three and every later position
 * spans one.
 */
package app.home.store;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public
final class LeadingTripleSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override public final int getSpanSize(int position) {
        return position-getStartPosition() == 0?3:1;
    }
}
