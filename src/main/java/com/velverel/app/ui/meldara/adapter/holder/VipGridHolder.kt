package com.velverel.app.ui.meldara.adapter.holder

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import elritix.io.component.utils.DensityUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R
import app.binding.VipGridBinding
import com.bumptech.glide.Glide

import app.model.Book as BookInfo
import group.deny.app.analytics.AnalyticsInfo
import app.model.RecommendData

/**
 * Row that hosts a grid of book covers. itemAdapter supplies the cells.
 */
class VipGridHolder(
    val binding: VipGridBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val itemPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(binding.root) {

    var mState: RecommendData? = null
    val itemAdapter = VipGridItemAdapter()

    companion object {
        const val DEFAULT_TYPE = 0
    }

    inner class VipGridItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_vip_center_goods) {
        var tracker: AnalyticsInfo? = null
        var columns = 0
        var itemPosition = 0
        var source: String? = null

        override fun convert(holder: BaseViewHolder, item: Any) {
            // Items are typed Any, but each one must be a BookInfo or this cast throws.
            val book = item as BookInfo
            // The corner rounding is applied after the placeholder options, so it shapes the
            // loaded cover.
            val options = RequestOptions.bitmapTransform(RoundedCorners(6))
            Glide.with(holder.itemView.context)
                .load(book.cover?.url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_book_img).error(R.drawable.default_image))
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.getView<ImageView>(R.id.icon))

            // The badge is hidden only when hideBadge is exactly 1. Any other value shows it.
            holder.setText(R.id.title, book.title)
                .setGone(R.id.book_corner, book.hideBadge == 1)
        }
    }

    inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            parent.layoutManager?.apply {
                if (this is GridLayoutManager) {
                    val spanCount = this.spanCount
                    val column = parent.getChildAdapterPosition(view) % spanCount
                    val spacingPx = DensityUtils.dpToPx(18f)
                    val edgeMarginPx = DensityUtils.dpToPx(11f)
                    // Share the gaps and both edge margins evenly across the columns
                    val totalSpacing = (spanCount - 1) * spacingPx + edgeMarginPx * 2
                    // Example with 3 columns, spacingPx 18 and edgeMarginPx 11. The total is 58
                    // and each column's share is 19.33. Column 0 gets left 11 and right 8.33,
                    // column 1 gets 9.67 on both sides, and column 2 gets 8.33 and 11. A right
                    // offset plus the next column's left offset always sums to 18. toInt
                    // truncates, so each side can lose up to one unit.
                    outRect.left = (edgeMarginPx + column * (spacingPx - totalSpacing / spanCount)).toInt()
                    outRect.right = ((column + 1) * totalSpacing / spanCount - column * spacingPx - edgeMarginPx).toInt()
                }
            }
        }
    }
}
