/*
 * Gives the first three adapter positions of a GridLayoutManager grid horizontal offsets built
 * from an 18 dp gap and an 11 dp outer edge. Other positions keep the superclass offsets.
 */
package meldara

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elritix.io.component.utils.DensityUtils

class VipThreeNSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            if (parent.getChildAdapterPosition(view) < 3) {
                val spanCount = layoutManager.spanCount //列数
                // Positions below 3 that reach spanCount or more wrap back to column 0 through the
                // modulo.
                val index: Int = parent.getChildAdapterPosition(view) % spanCount //列下标
                val spacing = DensityUtils.dpToPx(18f) //间距
                val horizontalPadding = DensityUtils.dpToPx(11f) //边距
                // Each item gets totalSpace/spanCount of horizontal offset in all.
                val totalSpace = (spanCount - 1) * spacing + 2 * horizontalPadding //间距与两侧边距之和
                // Column 0 gets left equal to horizontalPadding, and the right of column i plus
                // the left of column i+1 adds up to spacing before truncation.
                outRect.left =
                    ((spacing - totalSpace / spanCount) * index + horizontalPadding).toInt()
                // For the last column, i = spanCount-1, this becomes totalSpace -
                // (spanCount-1)*spacing - horizontalPadding, which equals horizontalPadding,
                // matching the first column's left edge.
                outRect.right =
                    ((index + 1) * totalSpace / spanCount - index * spacing - horizontalPadding).toInt()
            }
        }
    }
}
