/*
 * Lays out recommended books in a three-column grid that repeats a pattern of three detailed cards
 * followed by three compact cards. The view type from each position picks which holder and layout
 * onCreateViewHolder builds. Every bind builds an ItemSensorData from the book and the inherited
 * spanIndex, spanOffset and pageName, wires it to the optional analyticsListener for view and
 * click tracking, and records it through addSensorData. Taps on either card type go to the
 * fragment as Event.BOOK_GUESS with the holder's current position.
 */
package app.home.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import app.model.Book2
import app.store.items.BookDetailViewHolder
import app.store.items.BookItemViewHolder
import com.velverel.app.ui.bookstore.adapter.Event
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.velverel.app.ui.bookstore.RecommendFragment
import group.deny.app.analytics.ItemSensorData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class RecommendBookAdapter2(
    val books: ArrayList<Book2>,
    private val fragment: RecommendFragment
) :
    BaseStoreAdapter() {

    override fun getSelectedItem(position: Int): Book2 {
        return books[position]
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every group of six shows three detailed items followed by three compact ones
        return if (position % 6 < 3) {
            1
        } else {
            3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Built before the holder type is checked, so it is recorded at the end even when neither
        // branch matches. indexInPage adds spanOffset unless spanIndex is 0: with spanOffset 12,
        // position 2 gives 14.
        val bookSensorData = ItemSensorData(
            bookId = (getSelectedItem(position).id).toString(),
            indexInGroup = position,
            indexInPage = if (spanIndex == 0) position else spanOffset + position,
            recommendIndex = spanIndex,
            recommendId = pageName,
            null,
            rankId = getSelectedItem(position).rankId
        )
        if (holder is BookDetailViewHolder) {
            val book = getSelectedItem(position)
            val context = holder.itemView.context
            Glide.with(holder.cover)
                .load(book.cover?.url ?: "")
                .error(R.drawable.sx_default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .apply(RequestOptions())
                .into(holder.cover)
            holder.name.text = book.name
            holder.desc.text = book.desc
            holder.category.text = book.category
            // Only status 2 shows the finished label; every other value shows the publishing
            // label.
            holder.status.text = context.getString(
                if (book.status == 2) {
                    R.string.book_finished_briefness
                } else {
                    R.string.book_publishing_briefness
                }
            )
            // Only vip 1 shows the tag; GONE removes it from layout entirely.
            holder.vipTag.visibility = (if (book.vip == 1) View.VISIBLE else View.GONE)
            // With no listener set, no view or click tracking is attached, but the data is still
            // recorded below.
            analyticsListener?.apply {
                onItemViewed(holder.cover, bookSensorData)
                onItemClicked(holder.itemView, bookSensorData)
            }
        } else if (holder is BookItemViewHolder) {
            val book = getSelectedItem(position)
            Glide.with(holder.cover)
                .load(book.cover?.url ?: "")
                .error(R.drawable.sx_default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .apply(RequestOptions())
                .into(holder.cover)
            holder.name.text = book.name
            holder.vipTag.visibility = (if (book.vip == 1) View.VISIBLE else View.GONE)
            analyticsListener?.apply {
                onItemViewed(holder.cover, bookSensorData)
                onItemClicked(holder.itemView, bookSensorData)
            }
        }
        addSensorData(bookSensorData)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(3).apply {
            // Sizes are given in dp and converted to pixels, with toInt dropping the fraction.
            val gap = DensityUtils.dpToPx(10.0f).toInt()
            val vGap = DensityUtils.dpToPx(6.0f).toInt()
            val margin = DensityUtils.dpToPx(17.0f).toInt()
            // 17dp margins left and right, and a 10dp gap below the whole grid.
            setPadding(margin, 0, margin, gap)
            // The horizontal gap is doubled, so columns sit 20dp apart.
            setHGap(gap * 2)
            setVGap(vGap)
            setSpanSizeLookup(PatternSpanLookup())
            // Cells keep their single-column width even when a row is not full.
            setAutoExpand(false)
            setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 gets the detailed layout; any other type, here 3, gets the compact one.
        return if (viewType == 1) {
            BookDetailViewHolder(
                inflater.inflate(
                    R.layout.ts_store_item_book_23,
                    parent,
                    false
                )
            ).also { vh ->
                vh.itemView.setOnClickListener {
                    fragment.onItemClick(Event.BOOK_GUESS, vh.bindingAdapterPosition, null)
                }
            }
        } else {
            BookItemViewHolder(
                inflater.inflate(
                    R.layout.ts_store_item_book_1,
                    parent,
                    false
                )
            ).also { vh ->
                vh.itemView.setOnClickListener {
                    fragment.onItemClick(Event.BOOK_GUESS, vh.bindingAdapterPosition, null)
                }
            }
        }
    }
}
