/*
 * Grid span lookup that repeats a six-position cycle of span sizes.
 */
package app.home.store;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public
final class PatternSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override public final int getSpanSize(int position) {
        // Offsets 0–2 span three and offsets 3–5 span one; for example, offset 10 gives 10%6=4, so
        // its span is one.
        return (position-getStartPosition())%6<3?3:1;
    }
}
