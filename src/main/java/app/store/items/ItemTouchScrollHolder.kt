/*
 * Uses the whole RecyclerView as the item view. Construction attaches an ItemClickDispatcher that
 * is given this holder and the code 20.
 */
package app.store.items

import androidx.recyclerview.widget.RecyclerView

import app.home.store.ItemHandlerPair

import meldara.ItemClickDispatcher

import group.deny.app.analytics.AnalyticsInfo

class ItemTouchScrollHolder(
    val recyclerView: RecyclerView,
    val analyticsTracker: AnalyticsInfo?,
    val touchStart: Int,
    val touchEnd: Int,
    val sourcePage: String?
) : RecyclerView.ViewHolder(recyclerView) {

    var touchHelper: ItemHandlerPair? = null
    /**
     * Starts null; it is assigned by whoever builds the holder, never by the holder itself.
     */
    var bookAdapter: BookListAdapter? = null

    companion object {
        const val initialState = 0
    }

    init {
        recyclerView.addOnItemTouchListener(ItemClickDispatcher(this, 20))
    }
}
