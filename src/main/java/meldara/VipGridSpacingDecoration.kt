/*
 * Sets horizontal offsets for the first three adapter positions in a GridLayoutManager grid, so
 * that the outer columns keep an 11 dp edge and neighbouring columns are 18 dp apart. Other
 * positions, and other layout managers, keep the offsets the superclass sets.
 */
package meldara

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elritix.io.component.utils.DensityUtils

class VipGridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val mSpacingPx: Float = 18f
        val mHorizontalPaddingPx: Float = 11f
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            if (parent.getChildAdapterPosition(view) < 3) {
                val spanCount = layoutManager.spanCount //列数
                val index: Int = parent.getChildAdapterPosition(view) % spanCount //列下标
                val spacing = DensityUtils.dpToPx(mSpacingPx) //间距
                val horizontalPadding = DensityUtils.dpToPx(mHorizontalPaddingPx) //边距
                // With spanCount 2 and dpToPx giving 18 and 11, totalSpace is 40, so each item
                // takes 20: column 0 gets left 11 and right 9, and column 1 gets left 9 and right
                // 11, which leaves an 18 gap between them.
                val totalSpace = (spanCount - 1) * spacing + 2 * horizontalPadding //间距与两侧边距之和
                // The left offset shrinks by totalSpace/spanCount minus spacing for each column to
                // the right.
                outRect.left =
                    ((spacing - totalSpace / spanCount) * index + horizontalPadding).toInt()
                outRect.right =
                    ((index + 1) * totalSpace / spanCount - index * spacing - horizontalPadding).toInt()
            }
        }
    }
}
