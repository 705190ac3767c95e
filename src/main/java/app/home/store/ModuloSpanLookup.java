/*
 * Grid span lookup that repeats a six-position cycle of span sizes.
 */
package app.home.store;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public
final class ModuloSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override public final int getSpanSize(int position) {
        // Offsets 0–2 span three and offsets 3–5 span one; for example, offset 7 gives 7%6=1, so
        // its span is three.
        return (position-getStartPosition())%6<3?3:1;
    }
}
