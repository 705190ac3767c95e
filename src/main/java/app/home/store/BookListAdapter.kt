/*
 * Lays out a flat list of books as a three-column grid in which, by position, runs of three
 * detailed cards alternate with runs of three compact covers. Binding fills whichever holder the
 * view type chose and builds one ItemSensorData per bind. It stores that data through
 * addSensorData and hands it to the analytics listener, if one is set. Clicks on either holder
 * report Event.BOOK_GUESS with the holder's absolute position and no payload, so the listener is
 * left to look up the book.
 */
package app.home.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.Book
import app.store.items.BookDetailViewHolder
import app.store.items.BookItemViewHolder
import com.velverel.app.ui.bookstore.adapter.Event
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import group.deny.app.analytics.ItemSensorData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class BookListAdapter(val books: ArrayList<Book>, listener: ItemClickListener) : BaseStoreAdapter() {
    /**
     * The page that opens a tapped book; it finds the book from the list-wide position.
     */
    val listener: ItemClickListener = listener
    override fun isAvailable(): Boolean {
        return false
    }

    override fun getBookItem(position: Int): Book {
        return books[position]
    }

    override fun getItemCount(): Int {
        return books.size
    }

    /**
     * Worked example: position 7 gives 7 % 6 = 1, so type 1 and the detailed holder; position 4
     * gives 4, so type 3 and the compact holder.
     */
    override fun getItemViewType(position: Int): Int {
        // the first three of every six items use the detailed layout
        if (position % 6 < 3) {
            return 1
        }
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val book = getBookItem(position)

        // The index shifts only when spanIndex is non-zero. With spanIndex 2, spanOffset 10 and
        // position 4 it becomes 14, while spanIndex 0 leaves it at 4.
        var index = position
        if (spanIndex != 0) {
            index += spanOffset
        }
        val sensorData = ItemSensorData(
            book.id.toString(), position, index, spanIndex,
            pageName, book.recTypeId, null
        )
        addSensorData(sensorData)

        // A book without a cover, or whose cover has no url, is loaded with an empty string.
        val imageUrl = book.cover?.url ?: ""
        when (holder) {
            is BookDetailViewHolder -> {
                Glide.with(holder.cover).load(imageUrl).error(R.drawable.sx_default_cover)
                    .placeholder(R.drawable.place_holder_cover).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover)
                holder.name.text = book.name
                holder.desc.text = book.intro
                holder.category.text = book.category
                // Only status 2 picks the finished label. Every other value, including unknown
                // ones, shows the publishing label.
                val status = context.getString(
                    if (book.status == 2) {
                        R.string.book_finished_briefness
                    } else {
                        R.string.book_publishing_briefness
                    }
                )
                holder.status.text = status
                // The VIP tag is shown only for vip == 1 and is hidden explicitly otherwise,
                // because a reused holder may still show it from an earlier book.
                holder.vipTag.visibility = if (book.vip == 1) View.VISIBLE else View.GONE
                // Both callbacks run at bind time and hand the listener the cover and the whole
                // item view along with the same sensor data.
                analyticsListener?.apply {
                    onItemViewed(holder.cover, sensorData)
                    onItemClicked(holder.itemView, sensorData)
                }
            }

            is BookItemViewHolder -> {
                Glide.with(holder.cover).load(imageUrl).error(R.drawable.sx_default_cover)
                    .placeholder(R.drawable.place_holder_cover).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cover)
                holder.name.text = book.name
                holder.vipTag.visibility = if (book.vip == 1) View.VISIBLE else View.GONE
                analyticsListener?.apply {
                    onItemViewed(holder.cover, sensorData)
                    onItemClicked(holder.itemView, sensorData)
                }
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        // In pixels: side padding 17dp, bottom padding 10dp, column gap 20dp and row gap 10 - 4 =
        // 6dp. Each dp value is truncated to Int before the arithmetic.
        val spacing = DensityUtils.dpToPx(10f).toInt()
        val rowSpacing = DensityUtils.dpToPx(4f).toInt()
        val endMargin = DensityUtils.dpToPx(17f).toInt()
        return GridLayoutHelper(3).apply {
            setPadding(endMargin, 0, endMargin, spacing)
            setHGap(spacing * 2)
            setVGap(spacing - rowSpacing)
            setSpanSizeLookup(ModuloSpanLookup())
            setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates the detailed card. Every other type, including 3, falls through to the
        // compact cover.
        return when (viewType) {
            1 -> {
                val itemView = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.ts_store_item_book_23, parent, false)
                BookDetailViewHolder(itemView).apply {
                    itemView.setOnClickListener {
                        // absoluteAdapterPosition is NO_POSITION while the holder is being removed
                        // or the adapter is mid-update, so a tap at that moment is dropped.
                        val pos = absoluteAdapterPosition
                        // These clicks do not consult sensorDataList. They need only a valid
                        // position.
                        if (pos != RecyclerView.NO_POSITION) {
                            listener.onItemClick(Event.BOOK_GUESS, pos, null)
                        }
                    }
                }
            }

            else -> {
                val itemView = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.ts_store_item_book_1, parent, false)
                BookItemViewHolder(itemView).apply {
                    itemView.setOnClickListener {
                        val pos = absoluteAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) {
                            listener.onItemClick(Event.BOOK_GUESS, pos, null)
                        }
                    }
                }
            }
        }
    }
}
