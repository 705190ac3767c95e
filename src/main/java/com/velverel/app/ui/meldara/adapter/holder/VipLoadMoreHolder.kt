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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.lorrefen.sxyd.app.R
import com.velverel.app.ui.meldara.VipChannelLoadMoreModel
import app.binding.VipThreeBinding as VipThreeNBinding
import com.bumptech.glide.Glide

import app.model.Book as BookInfo
import group.deny.app.analytics.AnalyticsInfo

/**
 * Row mixing cover cells (type 41) and list cells (type 51) in one adapter, with state held as a
 * VipChannelLoadMoreModel.
 */
class VipLoadMoreHolder(
    val binding: VipThreeNBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val itemPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(binding.root) {

    var mState: VipChannelLoadMoreModel? = null
    val itemAdapter = VipThreeNItemAdapter()

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Wraps a book so the adapter binds it with the cover layout.
     */
    class CoverItemEntity(val book: BookInfo) : MultiItemEntity {
        override fun getItemType() = 41
    }

    /**
     * Wraps a book so the adapter binds it with the list layout.
     */
    class ListItemEntity(val book: BookInfo) : MultiItemEntity {
        override fun getItemType() = 51
    }

    /**
     * These type numbers must match the entities' getItemType values, because convert casts based
     * on that pairing.
     */
    inner class VipThreeNItemAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {
        var tracker: AnalyticsInfo? = null
        var columns = 0
        var itemPosition = 0
        var source: String? = null

        init {
            addItemType(41, R.layout.item_vip_center_goods)
            addItemType(51, R.layout.item_store_style02)
        }

        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            // The holder's view type comes from the item's getItemType, so a 41 holder always
            // carries a CoverItemEntity. A type other than 41 or 51 gets nothing bound.
            when (holder.itemViewType) {
                41 -> {
                    val book = (item as CoverItemEntity).book
                    val radius = 6
                    val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
                    Glide.with(holder.itemView.context)
                        .load(book.cover?.url)
                        .apply(RequestOptions.placeholderOf(R.drawable.default_book_img).error(R.drawable.default_image))
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.getView<ImageView>(R.id.icon))

                    holder.setText(R.id.title, book.title)
                        .setGone(R.id.book_corner, book.hideBadge == 1)
                }
                51 -> {
                    val book = (item as ListItemEntity).book
                    val radius = 6
                    val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
                    Glide.with(holder.itemView.context)
                        .load(book.cover?.url)
                        .apply(RequestOptions.placeholderOf(R.drawable.default_book_img).error(R.drawable.default_image))
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.getView<ImageView>(R.id.iv_book_cover))

                    holder.setText(R.id.tv_book_name, book.title)
                        .setText(R.id.tv_book_autor, book.author)
                        .setText(R.id.tv_book_intro, book.intro)
                        .setText(R.id.tv_book_type, mContext.getString(if (book.bookType == 2) R.string.male_friendly else R.string.female_welcome))
                        .setGone(R.id.list_book_corner, book.hideBadge == 1)
                }
            }
        }
    }

    inner class LoadMoreSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            parent.layoutManager?.apply {
                // Only the first row of covers is laid out as a grid
                if (this is GridLayoutManager && parent.getChildAdapterPosition(view) < 3) {
                    val spanCount = this.spanCount
                    // Only adapter positions 0 to 2 get offsets. Later cells keep the zero offsets
                    // set by super.
                    val column = parent.getChildAdapterPosition(view) % spanCount
                    val spacingPx = DensityUtils.dpToPx(18f)
                    val edgeMarginPx = DensityUtils.dpToPx(11f)
                    val totalSpacing = (spanCount - 1) * spacingPx + edgeMarginPx * 2
                    // Example with 3 columns, spacingPx 18 and edgeMarginPx 11. The share is 58 /
                    // 3 = 19.33. This gives left/right pairs of 11/8.33, 9.67/9.67 and 8.33/11, so
                    // each inner gap is 18. toInt truncates each side.
                    outRect.left = (edgeMarginPx + column * (spacingPx - totalSpacing / spanCount)).toInt()
                    outRect.right = ((column + 1) * totalSpacing / spanCount - column * spacingPx - edgeMarginPx).toInt()
                }
            }
        }
    }
}
