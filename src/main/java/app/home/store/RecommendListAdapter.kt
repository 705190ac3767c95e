/*
 * Shows a ranking as a two-column grid in which each card carries its one-based rank, cover, name,
 * VIP tag and popularity. Binding fills the card and builds an ItemSensorData, which is passed to
 * the analytics listener if one is set. Only after that is the data stored with addSensorData.
 * Taps report Event.BOOK with the absolute position and no payload, and the section reports itself
 * unavailable while taking its total from the Recommend.
 */
package app.home.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.Book
import app.model.Recommend
import app.store.items.RankingViewHolder
import com.velverel.app.ui.bookstore.adapter.Event
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import group.deny.app.analytics.ItemSensorData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class RecommendListAdapter(val recommend: Recommend, val listener: ItemClickListener) : BaseStoreAdapter() {
    override fun isAvailable(): Boolean {
        return false
    }

    override fun getBookItem(position: Int): Book {
        // Books are read directly without a cast, so an out-of-range position throws.
        return recommend.books[position]
    }

    override fun getTotalCount(): Int {
        return recommend.totalCount
    }

    override fun getItemCount(): Int {
        return recommend.books.size
    }

    override fun getItemViewType(position: Int): Int {
        return 47
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder !is RankingViewHolder) return
        val book = getBookItem(position)

        Glide.with(holder.cover).load(book.cover?.url ?: "").error(R.drawable.sx_default_cover)
            .placeholder(R.drawable.place_holder_cover).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover)
        holder.name.text = book.name
        // The rank comes from the position, not the data: position 0 shows 1 and position 9 shows
        // 10.
        holder.index.text = (position + 1).toString()
        holder.vipTag.visibility = if (book.vip == 1) View.VISIBLE else View.GONE
        // popularity is shown as its raw toString value, without formatting.
        holder.hotText.text = book.popularity.toString()

        var index = position
        // Worked example: position 3 with spanIndex 1 and spanOffset 4 gives index 7.
        if (spanIndex != 0) {
            index += spanOffset
        }
        // Unlike the other book adapters, null goes in the sixth argument and recTypeId in the
        // seventh.
        val sensorData = ItemSensorData(
            book.id.toString(), position, index, spanIndex,
            pageName, null, book.recTypeId
        )
        analyticsListener?.apply {
            onItemViewed(holder.cover, sensorData)
            onItemClicked(holder.itemView, sensorData)
        }
        addSensorData(sensorData)
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        // Two columns with 17dp side padding, 10dp bottom padding, a 20dp column gap and a 2dp row
        // gap. With autoExpand off, a lone last card keeps its column width.
        val spacing = DensityUtils.dpToPx(10f).toInt()
        val rowSpacing = DensityUtils.dpToPx(2f).toInt()
        val endMargin = DensityUtils.dpToPx(17f).toInt()

        return GridLayoutHelper(2)
            .apply {
                setPadding(endMargin, 0, endMargin, spacing)
                setHGap(spacing * 2)
                setVGap(rowSpacing)
                setIgnoreExtra(true)
                setAutoExpand(false)
                setBgColor(Color.WHITE)
                setSpanSizeLookup(StartSingleSpanLookup())
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recommend_store_item_book_1, parent, false)
        return RankingViewHolder(itemView).apply {
            itemView.setOnClickListener {
                val pos = absoluteAdapterPosition
                // The fragment finds this section and the book from the list-wide position.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onItemClick(Event.BOOK, pos, null)
            }
        }
    }
}
