package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elritix.io.component.utils.DensityUtils

/**
 * Spacing for a grid list, all in dp from a [DecorationBuilder]: the columns share the gaps and
 * both side edges evenly, so they keep equal widths; rows are [DecorationBuilder.verticalSpacing]
 * apart, with the top and bottom spacing above the first row and below the last.
 */
class GridSpacingDecoration(private val builder: DecorationBuilder) : RecyclerView.ItemDecoration() {

    /** The spacing values in dp; [build] makes the decoration. */
    class DecorationBuilder {
        @JvmField var edgeSpacing = 0
        @JvmField var topSpacing = 0
        @JvmField var bottomSpacing = 0
        @JvmField var horizontalSpacing = 0
        @JvmField var verticalSpacing = 0

        fun build(): GridSpacingDecoration = GridSpacingDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        val edge = DensityUtils.dpToPx(builder.edgeSpacing.toFloat())
        val spacing = DensityUtils.dpToPx(builder.horizontalSpacing.toFloat())
        // Each column gets the same share of the gaps and edges; a right offset plus the next
        // column's left offset is one gap.
        val share = ((spanCount - 1) * spacing + 2 * edge) / spanCount
        outRect.left = (edge + column * (spacing - share)).toInt()
        outRect.right = ((column + 1) * share - column * spacing - edge).toInt()
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount
        outRect.top = DensityUtils.dpToPx(if (position < spanCount) builder.topSpacing else builder.verticalSpacing)
        outRect.bottom = if (position >= lastRowStart) DensityUtils.dpToPx(builder.bottomSpacing) else 0
    }
}
