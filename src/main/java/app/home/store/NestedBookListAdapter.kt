/*
 * Puts a recommendation's books into one row that holds a horizontal RecyclerView. The outer
 * holder is created with the section's analytics state, and each bind attaches a fresh inner grid
 * adapter and feeds it the books. The parent list's recycled view pool is captured on attach and
 * released on detach, so holders created while attached pass it to their inner lists.
 */
package app.home.store

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Book
import app.model.RecommendData
import app.store.items.ItemTouchHolder
import app.store.items.BookListAdapter as ScrollGridAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class NestedBookListAdapter(val recommend: RecommendData, val itemListener: ItemClickListener) :
        BaseStoreAdapter() {
    override fun isAvailable(): Boolean {
        // The section is available only when availability is positive; zero or a negative value
        // makes it unavailable.
        return recommend.availability > 0
    }

    override fun getBookItem(position: Int): Book {
        // The cast throws ClassCastException if the entry is not a Book.
        return recommend.books[position] as Book
    }

    override fun getMoreAction(): String {
        return recommend.moreAction
    }

    override fun getCardId(): Int = recommend.id

    override fun getTotalCount(): Int {
        return recommend.totalCount
    }

    override fun getItemCount(): Int {
        // All the books live inside the one nested row, so the outer count is always 1.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 22
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the first attach stores a pool. A later attach to another list keeps the first pool
        // until a detach clears it.
        if (recycledViewPool == null) {
            recycledViewPool = recyclerView.recycledViewPool
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemTouchHolder
        val books = recommend.books
        // A new inner adapter is built on every bind, so a rebound holder never keeps the previous
        // adapter or its data.
        val adapter = ScrollGridAdapter(R.layout.ts_store_type_scroll_grid, 0)
        holder.bookAdapter = adapter
        holder.recyclerView.adapter = adapter
        val bookAdapter = holder.bookAdapter
        // The holder's position and analytics values are copied onto the inner adapter before
        // setNewData, so they are in place when the books arrive.
        bookAdapter?.positionBase = holder.touchStart
        bookAdapter?.sourcePage = holder.sourcePage
        bookAdapter?.positionOffset = holder.touchEnd
        bookAdapter?.analyticsTracker = holder.analyticsTracker
        bookAdapter?.setNewData(books)
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        DensityUtils.dpToPx(8f)
        val spacing = DensityUtils.dpToPx(6f).toInt()
        return LinearLayoutHelper().apply {
            setBgColor(Color.WHITE)
            // Top padding is 6dp and bottom padding is three times that, 18dp.
            setPadding(0, spacing, 0, spacing * 3)
        }
    }

    var recycledViewPool: RecyclerView.RecycledViewPool? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // a horizontal list that shares the recycled view pool of the parent list
        val recyclerView = RecyclerView(context, null)
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // analyticsListener, spanIndex, spanOffset and pageName are read here, when the holder is
        // made, not at bind time.
        val holder = ItemTouchHolder(recyclerView, analyticsListener, spanIndex, spanOffset, pageName)
        holder.touchHelper = EventHandlerPair(this, holder)
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recycledViewPool = null
    }
}
