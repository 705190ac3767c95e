/*
 * Puts all of a recommendation's books into a single grid row that hosts a nested horizontal
 * RecyclerView. The outer list's view pool is captured on attach and cleared on detach, and each
 * new nested list is given that pool. On every bind a fresh BookListAdapter is built, configured
 * from values the holder received at creation, and filled with the books.
 */
package app.home.store

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import app.store.items.BookListAdapter
import app.store.items.ItemTouchScrollHolder
import app.model.Book
import app.model.RecommendData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class HorizontalBookSection(val recommend: RecommendData, val itemListener: ItemClickListener) : BaseStoreAdapter() {
    /**
     * Null until the adapter is attached to a RecyclerView and again after it is detached; holders
     * created in either state are passed null as their pool.
     */
    private var recycledPool: RecyclerView.RecycledViewPool? = null

    override fun isAvailable(): Boolean {
        return recommend.limitTime > 0
    }

    override fun getBookItem(position: Int): Book {
        return recommend.books[position] as Book
    }

    override fun getCardId(): Int = recommend.id

    override fun getTotalCount(): Int {
        return recommend.totalCount
    }

    override fun getItemCount(): Int {
        // The whole section is a single item; the books are listed inside it, not as separate
        // items of this adapter.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 8
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the first attach sets the pool; attaching to another RecyclerView before a detach
        // keeps the earlier one.
        if (recycledPool == null) {
            recycledPool = recyclerView.recycledViewPool
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Casts unconditionally, so any holder not created by onCreateViewHolder below throws
        // ClassCastException.
        holder as ItemTouchScrollHolder
        val data = recommend.books
        // A new adapter is made on each bind, so rebinding discards the previous nested adapter
        // and its state.
        holder.bookAdapter = BookListAdapter(R.layout.ts_store_book_horizontal_scroll, 1)
        holder.recyclerView.adapter = holder.bookAdapter
        holder.bookAdapter?.run {
            this.positionBase = holder.touchStart
            this.sourcePage = holder.sourcePage
            this.positionOffset = holder.touchEnd
            this.analyticsTracker = holder.analyticsTracker
            // setNewData runs last so the position, page and tracker fields are already in place
            // when the books are handed over.
            this.setNewData(data)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val paddingH = DensityUtils.dpToPx(10f).toInt()
        val paddingV = DensityUtils.dpToPx(2f).toInt()
        return GridLayoutHelper(3).apply {
            this.setBgColor(Color.parseColor("#F8F8F8"))
            // Horizontal padding doubles the 10dp base to 20dp on each side; vertical padding is
            // 2dp.
            this.setPadding(paddingH * 2, paddingV, paddingH * 2, paddingV)
            this.setMarginBottom(DensityUtils.dpToPx(10))
            this.setAutoExpand(false)
            this.setSpanSizeLookup(ConstantTripleSpanLookup())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Nested horizontal list sharing the outer list's view pool
        val rv = RecyclerView(parent.context).apply {
            this.setRecycledViewPool(recycledPool)
            this.layoutManager = LinearLayoutManager(
                this.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }
        val holder = ItemTouchScrollHolder(rv, analyticsListener, spanIndex, spanOffset, pageName)
        holder.touchHelper = ItemHandlerPair(this, holder)
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recycledPool = null
    }
}
