/*
 * Binds Book items into store rows and records one analytics entry per bound row. BaseQuickAdapter
 * calls convert for each row it shows, and the constructor's style chooses a compact or a detailed
 * binding. Callers set sourcePage, analyticsTracker, positionBase and positionOffset before
 * binding, since every entry copies their values at bind time. The collected entries are then read
 * from sensorDataList.
 */
package app.store.items

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.model.Book

import net.lorrefen.sxyd.app.R

class BookListAdapter(
    layoutResId: Int,
    private val style: Int,
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    var sourcePage: String? = null
    var analyticsTracker: AnalyticsInfo? = null
    /**
     * Created on the first bind if it is still null; after that, each convert call appends one
     * entry.
     */
    var sensorDataList: ArrayList<ItemSensorData>? = null

    /**
     * Added to the layout position only when positionBase is non-zero. For example, with base 2
     * and offset 5, layout position 3 is reported as 8, while with base 0 it is reported as 3
     * whatever the offset.
     */
    var positionOffset = 0

    var positionBase = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        // style 0 shows cover and name only, every other style the detailed item
        when (style) {
            0 -> {
                // Items are typed Any, so a non-Book item throws ClassCastException at this cast.
                val book = item as Book

                holder.apply {
                    setText(R.id.store_item_book_name, book.name)
                    // The spacer's visibility is switched on whether this row is first in the
                    // adapter, so the leading item lays out differently from the rest.
                    setGone(
                        R.id.store_item_book_space,
                        bindingAdapterPosition == 0
                    )
                    val cover = getView<ImageView>(R.id.store_item_book_cover)
                    // A null cover falls back to an empty string so Glide still targets this view
                    // and replaces any image left from a recycled row; the placeholder shows while
                    // loading, the error drawable on failure.
                    Glide.with(cover).load(book.cover?.url ?: "")
                        .placeholder(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(cover)
                }

                val data = ItemSensorData(
                    "${book.id}",
                    holder.layoutPosition,
                    if (positionBase == 0) holder.layoutPosition else holder.layoutPosition + positionOffset,
                    positionBase,
                    sourcePage,
                    null,
                    book.rankId
                )
                if (sensorDataList == null) {
                    sensorDataList = arrayListOf()
                }
                sensorDataList!!.add(data)

                // Skipped when no tracker is set; otherwise the same entry is handed over for the
                // cover view and for the whole row.
                analyticsTracker?.apply {
                    onItemViewed(holder.getView(R.id.store_item_book_cover), data)
                    onItemClicked(holder.itemView, data)
                }
            }
            else -> {
                val book = item as Book

                holder.apply {
                    itemView.context
                    setText(R.id.store_item_book_name, book.name)
                    setText(R.id.store_item_book_desc, book.desc)
                    setText(R.id.store_item_book_category, book.category)
                    val cover = getView<AppCompatImageView>(R.id.store_item_book_cover)
                    Glide.with(cover).load(book.cover?.url ?: "")
                        .placeholder(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(cover)
                    setGone(
                        R.id.store_item_vip_tag,
                        book.vipStatus == 1
                    )
                }

                // Built exactly like the compact branch's entry, so both styles feed one list with
                // positions computed the same way.
                val data = ItemSensorData(
                    "${book.id}",
                    holder.layoutPosition,
                    if (positionBase == 0) holder.layoutPosition else holder.layoutPosition + positionOffset,
                    positionBase,
                    sourcePage,
                    null,
                    book.rankId
                )
                if (sensorDataList == null) {
                    sensorDataList = arrayListOf()
                }
                sensorDataList!!.add(data)

                analyticsTracker?.apply {
                    onItemViewed(holder.getView(R.id.store_item_book_cover), data)
                    onItemClicked(holder.itemView, data)
                }
            }
        }
    }
}
