/*
 * Adds 40 dp of bottom offset to the last item of the book store list and leaves every other item
 * with the default offsets.
 */
package com.dalnetec.ts.app.ui.bookstore

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import elritix.io.component.utils.DensityUtils

internal class ItemOffsetDecoration(private val fragment: BookStoreFragment) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With 12 items, only the view for which RecyclerView.d returns 11 gets the extra space.
        if (RecyclerView.d(view) == parent.layoutManager!!.itemCount - 1) {
            outRect.bottom = DensityUtils.dpToPx(40)
        }
    }
}
