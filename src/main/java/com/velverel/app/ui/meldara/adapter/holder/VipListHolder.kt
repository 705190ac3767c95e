package com.velverel.app.ui.meldara.adapter.holder

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R
import app.binding.VipListBinding
import com.bumptech.glide.Glide

import app.model.Book as BookInfo
import group.deny.app.analytics.AnalyticsInfo
import app.model.RecommendData

/**
 * Row hosting a list of books, each with cover, author, intro and a type label.
 */
class VipListHolder(
    val binding: VipListBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val itemPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(binding.root) {

    var mState: RecommendData? = null
    val itemAdapter = VipListItemAdapter()

    companion object {
        const val DEFAULT_TYPE = 0
    }

    inner class VipListItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_store_style02) {
        var tracker: AnalyticsInfo? = null
        var columns = 0
        var itemPosition = 0
        var source: String? = null

        override fun convert(holder: BaseViewHolder, item: Any) {
            // Items are typed Any, but each one must be a BookInfo or this cast throws.
            val book = item as BookInfo
            val options = RequestOptions.bitmapTransform(RoundedCorners(6))
            Glide.with(holder.itemView.context)
                .load(book.cover?.url)
                .apply(RequestOptions.placeholderOf(R.drawable.default_book_img).error(R.drawable.default_image))
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.getView<ImageView>(R.id.iv_book_cover))

            // Only bookType 2 shows male_friendly. Every other value, including unknown ones,
            // shows female_welcome. The badge hides only when hideBadge is 1.
            holder.setText(R.id.tv_book_name, book.title)
                .setText(R.id.tv_book_autor, book.author)
                .setText(R.id.tv_book_intro, book.intro)
                .setText(R.id.tv_book_type, mContext.getString(if (book.bookType == 2) R.string.male_friendly else R.string.female_welcome))
                .setGone(R.id.list_book_corner, book.hideBadge == 1)
        }
    }
}
