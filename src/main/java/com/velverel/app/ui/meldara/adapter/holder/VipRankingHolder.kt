package com.velverel.app.ui.meldara.adapter.holder

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import elritix.io.component.utils.DensityUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R
import app.binding.VipRankingBinding
import com.bumptech.glide.Glide

import app.model.Book as BookInfo
import group.deny.app.analytics.AnalyticsInfo
import app.model.RecommendData

/**
 * Row of ranked books in a grid. Each cell shows a rank number and a partly greyed read count.
 */
class VipRankingHolder(
    val binding: VipRankingBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val itemPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(binding.root) {

    var mState: RecommendData? = null
    val itemAdapter = VipRankingItemAdapter()

    companion object {
        const val DEFAULT_TYPE = 0
    }

    inner class VipRankingItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_store_style03) {
        var tracker: AnalyticsInfo? = null
        var columns = 0
        var itemPosition = 0
        var source: String? = null

        override fun convert(holder: BaseViewHolder, item: Any) {
            // Items are typed Any, but each one must be a BookInfo or this cast throws.
            val book = item as BookInfo
            val radius = 4
            val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
            Glide.with(holder.itemView.context)
                .load(book.cover?.url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_book_img).error(R.drawable.default_image))
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.getView<ImageView>(R.id.ranking_book_cover))

            // The rank is absoluteAdapterPosition + 1, so the first row shows 1. Positions count
            // across the whole outer adapter, so any rows ahead of the books shift the numbers.
            holder.setText(R.id.tv_book_rank_num, (holder.absoluteAdapterPosition + 1).toString())
                .setText(R.id.ranking_book_name, book.title)
                .setGone(R.id.ranking_book_corner, book.hideBadge == 1)

            val view = holder.getView<View>(R.id.tv_book_read_count) as AppCompatTextView
            val format = mContext.getString(R.string.read_count).format(book.readCount)
            val ssb = SpannableString(format)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#9B9B9B"))
            // Greys the first three characters of the formatted read_count string. That string
            // must be at least 3 characters long or setSpan throws. EXCLUSIVE_INCLUSIVE lets text
            // inserted at index 3 take the grey as well.
            ssb.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            view.text = ssb
        }
    }

    inner class RankingSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            parent.layoutManager?.apply {
                if (this is GridLayoutManager) {
                    val spanCount = this.spanCount
                    val column = parent.getChildAdapterPosition(view) % spanCount
                    val spacingPx = DensityUtils.dpToPx(20f)
                    val edgeMarginPx = DensityUtils.dpToPx(17f)
                    // Share the gaps and both edge margins evenly across the columns
                    val totalSpacing = (spanCount - 1) * spacingPx + edgeMarginPx * 2
                    // Example with 3 columns, spacingPx 20 and edgeMarginPx 17. The total is 74
                    // and each column's share is 24.67. The left/right pairs are 17/7.67,
                    // 12.33/12.33 and 7.67/17, so each inner gap is 20. toInt truncates each side.
                    outRect.left = (edgeMarginPx + column * (spacingPx - totalSpacing / spanCount)).toInt()
                    outRect.right = ((column + 1) * totalSpacing / spanCount - column * spacingPx - edgeMarginPx).toInt()
                }
            }
        }
    }
}
