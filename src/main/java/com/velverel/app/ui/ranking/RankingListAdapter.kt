/*
 * Binds each RankBook to a ts_item_ranking_book row: text fields, a cover loaded with Glide, a
 * rank badge chosen by row position and a vip tag. After each bind it passes the cover view and an
 * ItemSensorData built from the item to the optional onBindViewHolderListener, so exposure is
 * reported on every bind. getItemId turns book ids into list ids.
 */
package com.velverel.app.ui.ranking

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import exposure.EmailLoginLogger
import group.deny.app.analytics.ItemSensorData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.model.RankBook
import net.lorrefen.sxyd.app.R

class RankingListAdapter :
    BaseQuickAdapter<RankBook, BaseViewHolder>(R.layout.ts_item_ranking_book) {

    /**
     * Optional; when null, nothing is reported. RankingListFragment sets it in onViewCreated.
     */
    var onBindViewHolderListener: EmailLoginLogger? = null

    override fun convert(holder: BaseViewHolder, item: RankBook) {
        val context = holder.itemView.context
        // The description is trimmed and then every newline is removed, so "a\nb" is shown as "ab"
        // with no space in between.
        holder.setText(R.id.ranking_item_book_category, item.category)

            .setText(
                R.id.ranking_item_book_desc,
                item.desc.trim().replace("\n", "", ignoreCase = true)
            )
            .setText(R.id.ranking_item_book_name, item.name)
        // Only status 2 selects book_status_code2. Every other value, including unknown codes,
        // falls back to book_status_code.
        if (item.status == 2) {
            holder.setText(R.id.ranking_item_book_status, mContext.getText(R.string.book_status_code2))
        } else {
            holder.setText(R.id.ranking_item_book_status, mContext.getText(R.string.book_status_code))
        }
        // The placeholder shows while the cover loads, and sx_default_cover replaces it if the
        // load fails.
        Glide.with(context)
            .load(item.cover?.url)
            .apply(
                RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.sx_default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.ranking_item_book_cover))

        val rank: TextView = holder.getView(R.id.ranking_item_book_rank_num)
        rank.setTextColor(Color.WHITE)
        rank.textSize=10f
        // The rank view never shows a number. Its cleared text and white colour only sit over the
        // badge background set below.
        rank.text= ""

        // Rows are recycled, so every branch must set a background. The badge follows
        // layoutPosition and not any rank field: positions 0, 1 and 2 get cup drawables, and every
        // later row gets plain white.
        if (holder.layoutPosition == 0) {
            holder.setBackgroundRes(
                R.id.ranking_item_book_rank_num,
                R.drawable.ranking_book_cup_1
            )
        } else if (holder.layoutPosition == 1) {
            holder.setBackgroundRes(
                R.id.ranking_item_book_rank_num,
                R.drawable.ranking_book_cup_2
            )
        } else if (holder.layoutPosition == 2) {
            holder.setBackgroundRes(
                R.id.ranking_item_book_rank_num,
                R.drawable.ranking_book_cup_3
            )
        }else{
            holder.setBackgroundColor(
                R.id.ranking_item_book_rank_num,
                Color.WHITE
            )
            rank.setTextColor(Color.WHITE)
            rank.textSize=10f
            rank.text = ""
        }
        // The tag's visibility follows vipTag == 1, and any other value gives the opposite state.
        holder.setGone(R.id.store_item_vip_tag, item.vipTag == 1)
        // layoutPosition fills two slots of ItemSensorData. The item id is sent as text and the
        // source is tagged "ranking".
        onBindViewHolderListener?.logExposure(
            holder.getView<View>(R.id.ranking_item_book_cover),
            ItemSensorData(item.id.toString(), holder.layoutPosition, holder.layoutPosition, 0, null, "ranking")
        )
    }

    /**
     * Falls back to 0 when no item is at that position or it has no id, so such rows all share id
     * 0.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.toLong() ?: 0L
    }
}
