/*
 * Shows a recommendation's books as a three-column grid of compact cover cards, one cell per book.
 * Each bind loads the cover, sets the name and VIP tag, and then records an ItemSensorData through
 * addSensorData. It also passes that data to the analytics listener, if one is set. Taps report
 * Event.BOOK with the absolute position and no payload, and availability, card id and total count
 * come straight from the RecommendData.
 */
package app.home.store

import com.velverel.app.ui.bookstore.adapter.Event
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.Book
import app.model.RecommendData
import app.store.items.BookItemViewHolder
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import group.deny.app.analytics.ItemSensorData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class RecommendBookAdapter(val recommend: RecommendData, val listener: ItemClickListener) : BaseStoreAdapter() {
    override fun isAvailable(): Boolean {
        return recommend.availability > 0
    }

    override fun getBookItem(position: Int): Book {
        // getItemCount uses books.size, so positions stay in range, but an entry that is not a
        // Book makes the cast throw.
        return recommend.books[position] as Book
    }

    override fun getCardId(): Int = recommend.id

    override fun getTotalCount(): Int {
        return recommend.totalCount
    }

    override fun getItemCount(): Int {
        return recommend.books.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every cell uses the same view type, so onCreateViewHolder ignores viewType.
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BookItemViewHolder) return
        val book = getBookItem(position)

        Glide.with(holder.cover).load(book.cover?.url ?: "").error(R.drawable.sx_default_cover)
            .placeholder(R.drawable.place_holder_cover).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover)
        holder.name.text = book.name
        holder.vipTag.visibility = if (book.vip == 1) View.VISIBLE else View.GONE

        // Worked example: with spanIndex 1 and spanOffset 6, position 2 gives index 8; with
        // spanIndex 0 the index stays 2.
        var index = position
        if (spanIndex != 0) {
            index += spanOffset
        }
        // recTypeId goes in the sixth argument and null in the seventh, the reverse of
        // RecommendListAdapter.
        val sensorData = ItemSensorData(book.id.toString(), position, index, spanIndex, pageName, book.recTypeId, null)
        addSensorData(sensorData)
        analyticsListener?.apply {
            onItemViewed(holder.cover, sensorData)
            onItemClicked(holder.itemView, sensorData)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        // Side padding is 17dp, bottom padding 12dp, column gap 20dp and row gap 8dp. With
        // autoExpand off, cells in an incomplete last row keep their column width.
        val spacing = DensityUtils.dpToPx(10f).toInt()
        val endMargin = DensityUtils.dpToPx(17f).toInt()
        val bottomMargin = DensityUtils.dpToPx(12f).toInt()
        val rowSpacing = DensityUtils.dpToPx(8f).toInt()
        return GridLayoutHelper(3).apply {
            setPadding(endMargin, 0, endMargin, bottomMargin)
            setHGap(spacing * 2)
            setVGap(rowSpacing)
            setSpanSizeLookup(FirstSingleSpanLookup())
            setIgnoreExtra(true)
            setAutoExpand(false)
            setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ts_store_item_book_1, parent, false)
        return BookItemViewHolder(itemView).apply {
            // The position is read at tap time rather than captured at creation, because a
            // holder's position changes as items move.
            itemView.setOnClickListener {
                val pos = absoluteAdapterPosition
                // The page finds this section and the book from the list-wide position.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onItemClick(Event.BOOK, pos, null)
            }
        }
    }
}
