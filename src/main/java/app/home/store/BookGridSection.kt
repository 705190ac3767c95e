/*
 * Shows a recommendation's books as a white three-column grid with one detailed card per book.
 * Each bind loads the cover with Glide and fills the text and VIP tag from the Book. It then
 * builds an ItemSensorData record, stores it with addSensorData and passes it to the analytics
 * listener if one is set. Clicks go to the ItemClickListener as Event.BOOK with the card's current
 * adapter position.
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
import group.deny.app.analytics.ItemSensorData
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class BookGridSection(private val recommend: RecommendData, private val listener: ItemClickListener) : BaseStoreAdapter() {

    override fun isAvailable(): Boolean {
        // The section counts as available only while the recommendation has a positive limitTime;
        // zero or a negative value makes it unavailable.
        return recommend.limitTime > 0
    }

    override fun getBookItem(position: Int): Book {
        // Casts the list element to Book, so books must hold Book instances; any other element
        // throws ClassCastException, and an out-of-range position throws
        // IndexOutOfBoundsException.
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
        // Every item uses type 1, the same value MixedBookSection gives its detailed
        // BookDetailViewHolder layout.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ctx = holder.itemView.context
        // Holders of any other class are left unbound, and no sensor record is added for them.
        if (holder is BookDetailViewHolder) {
            val book = getBookItem(position)
            val cover = book.cover
            val url = cover?.url ?: ""
            Glide.with(holder.cover)
                .load(url)
                .error(R.drawable.sx_default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.cover)
            holder.name.text = book.name
            // Strips leading and trailing characters at or below the space character, which
            // removes control characters as well as spaces.
            holder.desc.text = book.intro.trim { it <= ' ' }
            holder.category.text = book.category
            // Status 2 selects the second status string; every other value, including unknown
            // codes, falls back to the default one.
            holder.status.text = when (book.status) {
                2 -> ctx.resources.getString(R.string.book_status_code2)
                else -> ctx.resources.getString(R.string.book_status_code)
            }
            holder.vipTag.visibility = if (book.vipFlag == 1) View.VISIBLE else View.GONE
            // The third value keeps the raw position when spanIndex is 0 and otherwise shifts it
            // by spanOffset, e.g. position 1 with spanOffset 6 gives 7.
            val sensor = ItemSensorData(
                book.id.toString(),
                position,
                if (spanIndex == 0) position else position + spanOffset,
                spanIndex,
                pageName,
                book.recTypeId
            )
            addSensorData(sensor)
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
            // The horizontal gap is four times the 10dp base, 40dp in pixels, twice the gap
            // MixedBookSection uses.
            this.setHGap(gapH * 4)
            this.setVGap(gapV)
            this.setSpanSizeLookup(FirstTripleSpanLookup())
            this.setIgnoreExtra(true)
            this.setAutoExpand(false)
            this.setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        val v = inflater.inflate(R.layout.ts_store_item_book_23, parent, false)
        val holder = BookDetailViewHolder(v)
        // bindingAdapterPosition is read when the click happens, not when the holder is created,
        // so the reported position follows later moves of the item.
        holder.itemView.setOnClickListener { listener.onItemClick(Event.BOOK, holder.bindingAdapterPosition, null) }
        return holder
    }
}
