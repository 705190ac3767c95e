/*
 * Shows a recommendation's books in a white three-column grid where the first book gets a detailed
 * card and the rest get compact cards. The view type from getItemViewType picks the layout in
 * onCreateViewHolder, and onBindViewHolder branches on the holder class to fill it. Every bind
 * first records an ItemSensorData for the position. It then loads the cover with Glide, fills the
 * fields and passes the record to the analytics listener if one is set. Clicks on either card
 * report Event.BOOK to the ItemClickListener.
 */
package app.home.store

import com.velverel.app.ui.bookstore.adapter.Event
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import app.model.Book
import app.model.RecommendData
import app.store.items.BookDetailViewHolder
import app.store.items.BookItemViewHolder
import group.deny.app.analytics.ItemSensorData
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class MixedBookSection(private val recommend: RecommendData, private val listener: ItemClickListener) : BaseStoreAdapter() {

    override fun isAvailable(): Boolean {
        // Available only while limitTime is positive.
        return recommend.limitTime > 0
    }

    override fun getBookItem(position: Int): Book {
        // Requires every element of books to be a Book; another type throws ClassCastException.
        return recommend.books[position] as Book
    }

    override fun getCardId(): Int = recommend.id

    override fun getTotalCount(): Int {
        return recommend.totalCount
    }

    override fun getItemCount(): Int {
        return recommend.books.size
    }

    // The first book uses the detailed layout, the rest the compact one
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ctx = holder.itemView.context
        val book = getBookItem(position)
        // The record is built and added before the holder type is checked, so it is stored even if
        // neither holder branch matches. Its third value is position when spanIndex is 0, else
        // position plus spanOffset, e.g. 4 + 3 = 7.
        val sensor = ItemSensorData(
            book.id.toString(),
            position,
            if (spanIndex == 0) position else position + spanOffset,
            spanIndex,
            pageName,
            book.recTypeId
        )
        addSensorData(sensor)
        val cover = book.cover
        // Compact card for positions after the first: only cover, name and VIP tag are filled.
        if (holder is BookItemViewHolder) {
            val url = cover?.url ?: ""
            Glide.with(holder.cover)
                .load(url)
                .error(R.drawable.sx_default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.cover)
            holder.name.text = book.name
            holder.vipTag.visibility = if (book.vipFlag == 1) View.VISIBLE else View.GONE
            analyticsListener?.run {
                this.onItemViewed(holder.cover, sensor)
                this.onItemClicked(holder.itemView, sensor)
            }
        } else if (holder is BookDetailViewHolder) {
            val url = cover?.url ?: ""
            Glide.with(holder.cover)
                .load(url)
                .error(R.drawable.sx_default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.cover)
            holder.name.text = book.name
            // Trimming drops leading and trailing characters at or below the space character.
            holder.desc.text = book.intro.trim { it <= ' ' }
            holder.category.text = book.category
            // Status 2 picks the second status string; any other value uses the default.
            holder.status.text = when (book.status) {
                2 -> ctx.resources.getString(R.string.book_status_code2)
                else -> ctx.resources.getString(R.string.book_status_code)
            }
            holder.vipTag.visibility = if (book.vipFlag == 1) View.VISIBLE else View.GONE
            analyticsListener?.run {
                this.onItemViewed(holder.cover, sensor)
                this.onItemClicked(holder.itemView, sensor)
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val gapH = DensityUtils.dpToPx(10f).toInt()
        val gapV = DensityUtils.dpToPx(8f).toInt()
        val spaceH = DensityUtils.dpToPx(17f).toInt()
        val spaceV = DensityUtils.dpToPx(12f).toInt()
        return GridLayoutHelper(3).apply {
            this.setPadding(spaceH, 0, spaceH, spaceV)
            // The 20dp horizontal gap is half the 40dp that BookGridSection uses.
            this.setHGap(gapH * 2)
            this.setVGap(gapV)
            this.setIgnoreExtra(true)
            this.setAutoExpand(false)
            this.setBgColor(Color.WHITE)
            this.setSpanSizeLookup(LeadingTripleSpanLookup())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        // Only type 3 gets the compact layout; every other type, including 1, falls through to the
        // detailed layout.
        if (viewType == 3) {
            val v1 = inflater.inflate(R.layout.ts_store_item_book_1, parent, false)
            return BookItemViewHolder(v1).apply {
                // bindingAdapterPosition is read inside the lambda at click time, so the reported
                // position matches where the card sits then.
                this.itemView.setOnClickListener { listener.onItemClick(Event.BOOK, bindingAdapterPosition, null) }
            }
        }
        val v2 = inflater.inflate(R.layout.ts_store_item_book_23, parent, false)
        return BookDetailViewHolder(v2).apply {
            this.itemView.setOnClickListener { listener.onItemClick(Event.BOOK, bindingAdapterPosition, null) }
        }
    }
}
