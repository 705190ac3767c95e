/*
 * The footer always sits at index innerAdapter.itemCount, so every inner position is also its
 * outer position and inner change events pass through unchanged. Three flags choose the footer
 * row: loadFailed, loadMoreEnabled and the private loading guard. footerType reads them, and both
 * setters clear the guard and rebind the footer. The caller sets the layout ids and listener
 * before the list binds, then ends each page request with setLoadMoreEnabled or setLoadFailed,
 * after which the next bind of the loading row asks again.
 */
package loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and adds one footer row after its items: the loading row while more
 * pages may come (binding it asks [loadMoreListener] for the next page, once per page), the
 * no-more row when paging has ended and [showNoMoreEnabled] is set, or the failed row, which asks
 * again when tapped. A layout id of -1 shows an empty row.
 */
class LoadMoreAdapter(@JvmField val innerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These ids are read only when a footer holder is created, so a change shows only on holders
     * created after it.
     */
    var loadingLayoutId = -1
    var noMoreLayoutId = -1
    var failedLayoutId = -1
    var showNoMoreEnabled = false
    var loadMoreListener: (() -> Unit)? = null

    var loadMoreEnabled = true
        private set
    var loadFailed = false
        private set
    /**
     * Set when the loading row asks for a page, so binding that row again does not ask twice; only
     * the two setters clear it.
     */
    private var loading = false

    init {
        // Because positions line up, range events are forwarded as they are; a move is sent as a
        // full refresh.
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start, count)
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(start, count, payload)
            override fun onItemRangeInserted(start: Int, count: Int) = notifyItemRangeInserted(start, count)
            override fun onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start, count)
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) = notifyDataSetChanged()
        })
    }

    /** Turns paging on or off; either way a page asked for is over. */
    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
        loading = false
        notifyFooterChanged()
    }

    /**
     * Clearing a failure while paging is still on turns the footer back into the loading row, and
     * its next bind asks for the page again.
     */
    fun setLoadFailed(failed: Boolean) {
        loadFailed = failed
        loading = false
        notifyFooterChanged()
    }

    /**
     * The failed row comes first and the loading row second. With loadFailed and loadMoreEnabled
     * both true, the failed row shows. With paging off and showNoMoreEnabled false, the footer is
     * present but empty.
     */
    private fun footerType(): Int = when {
        loadFailed -> TYPE_FAILED
        loadMoreEnabled -> TYPE_LOADING
        showNoMoreEnabled -> TYPE_NO_MORE
        else -> TYPE_EMPTY
    }

    private fun notifyFooterChanged() {
        // The footer's position is the inner count, e.g. 20 inner items put it at 20.
        notifyItemChanged(innerAdapter.itemCount)
    }

    /**
     * An empty inner list still has the footer, at position 0.
     */
    override fun getItemCount(): Int = innerAdapter.itemCount + 1

    override fun getItemViewType(position: Int): Int =
        if (position < innerAdapter.itemCount) innerAdapter.getItemViewType(position) else footerType()

    override fun getItemId(position: Int): Long =
        if (position < innerAdapter.itemCount) innerAdapter.getItemId(position) else Long.MIN_VALUE

    /**
     * The four footer types are matched before the inner adapter is asked, so inner view types
     * must not use those values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_LOADING -> loadingLayoutId
            TYPE_NO_MORE -> noMoreLayoutId
            TYPE_FAILED -> failedLayoutId
            TYPE_EMPTY -> -1
            else -> return innerAdapter.onCreateViewHolder(parent, viewType)
        }
        val view = if (layout == -1) FrameLayout(parent.context) else
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // The footer binds no data; onBindViewHolder only adds the tap handler or the page
        // request.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < innerAdapter.itemCount) {
            innerAdapter.onBindViewHolder(holder, position)
            return
        }
        when (footerType()) {
            // With paging still on, the tap rebinds the footer as the loading row, which then asks
            // for the page again.
            TYPE_FAILED -> holder.itemView.setOnClickListener {
                setLoadFailed(false)
            }
            // This gives one request per page, even when the loading row is bound again before the
            // page arrives.
            TYPE_LOADING -> if (!loading) {
                loading = true
                // Asked after the layout pass, as the listener may change the list.
                holder.itemView.post { loadMoreListener?.invoke() }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A payload bind of the footer falls back to a full bind, so the failed row keeps its tap
        // handler.
        if (position < innerAdapter.itemCount) innerAdapter.onBindViewHolder(holder, position, payloads)
        else onBindViewHolder(holder, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = innerAdapter.onAttachedToRecyclerView(recyclerView)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) =
        innerAdapter.onDetachedFromRecyclerView(recyclerView)

    /**
     * Footer holders were not created by the inner adapter, so their window and recycle events are
     * not passed on.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (!isFooter(holder)) innerAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (!isFooter(holder)) innerAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (!isFooter(holder)) innerAdapter.onViewRecycled(holder)
    }

    private fun isFooter(holder: RecyclerView.ViewHolder) = holder.itemViewType in FOOTER_TYPES

    companion object {
        const val TYPE_LOADING = -0x7f000001
        const val TYPE_NO_MORE = -0x7f000002
        const val TYPE_FAILED = -0x7f000003
        const val TYPE_EMPTY = -0x7f000004
        private val FOOTER_TYPES = setOf(TYPE_LOADING, TYPE_NO_MORE, TYPE_FAILED, TYPE_EMPTY)
    }
}
