/*
 * Extends vlayout's DelegateAdapter so callers can map a global list position to the
 * BaseStoreAdapter that owns it, and look up that adapter's recorded sensor data by book id.
 */
package app.home.store

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import group.deny.app.analytics.ItemSensorData

class StoreDelegateAdapter(layoutManager: VirtualLayoutManager, hasConsistentItemId: Boolean) :
    DelegateAdapter(layoutManager, hasConsistentItemId) {

    fun getAdapterAt(position: Int): BaseStoreAdapter {
        // Callers must pass a position owned by a BaseStoreAdapter; otherwise the !! or the cast
        // throws.
        return findAdapterByPosition(position)!!.second as BaseStoreAdapter
    }

    fun findItemById(position: Int, id: Int): ItemSensorData? {
        // A position owned by no adapter returns null.
        val frescoLocation = findAdapterByPosition(position) ?: return null
        val book = frescoLocation.second
        if (book is BaseStoreAdapter) {
            val items = book.sensorDataList
            // Ids are matched as decimal strings and the first match wins, so id 42 finds bookId
            // "42"; a negative id or an empty list gives null.
            if (items.isNotEmpty() && id >= 0) {
                return items.firstOrNull {
                    it.bookId == id.toString()
                }
            }
        }
        return null

    }


    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

        super.onViewAttachedToWindow(holder)
    }
}
