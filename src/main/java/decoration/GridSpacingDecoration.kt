package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z2_2

/** Even gaps around and between the cells of a grid list, sized by [spacing] (dp). */
class GridSpacingDecoration(private val spacing: z2_2) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val density = view.resources.displayMetrics.density
        fun px(dp: Int) = (dp * density).toInt()
        val column = position % spanCount
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (column == 0) px(spacing.a) else px(spacing.d) / 2
        outRect.right = if (column == spanCount - 1) px(spacing.a) else px(spacing.d) / 2
        outRect.top = if (position < spanCount) px(spacing.b) else px(spacing.e)
        outRect.bottom = if (position / spanCount == (count - 1) / spanCount) px(spacing.c) else 0
    }
}
