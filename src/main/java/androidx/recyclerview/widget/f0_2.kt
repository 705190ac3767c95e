package androidx.recyclerview.widget

/**
 * The VIP tab's three-column span lookup, under the shrunk name its sections use (kind 1: guess
 * you like, kind 2: the three-plus-list section). Both lay the first three books out as covers,
 * one column each, and every later book as a full-width row.
 */
class f0_2(val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position < 3) 1 else 3
}
