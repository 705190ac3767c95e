/*
 * Wraps a whole RecyclerView as a single holder. On construction it attaches an
 * ItemClickDispatcher, which receives this holder and the code 19.
 */
package app.store.items

import androidx.recyclerview.widget.RecyclerView

import app.home.store.EventHandlerPair

import meldara.ItemClickDispatcher

import group.deny.app.analytics.AnalyticsInfo

class ItemTouchHolder(
    val recyclerView: RecyclerView,
    val analyticsTracker: AnalyticsInfo?,
    val touchStart: Int,
    val touchEnd: Int,
    val sourcePage: String?
) : RecyclerView.ViewHolder(recyclerView) {

    var touchHelper: EventHandlerPair? = null
    var bookAdapter: BookListAdapter? = null

    companion object {
        const val initialState = 0
    }

    init {
        // Runs once per holder, so each new holder built for the same RecyclerView adds another
        // listener to it.
        recyclerView.addOnItemTouchListener(ItemClickDispatcher(this, 19))
    }
}
