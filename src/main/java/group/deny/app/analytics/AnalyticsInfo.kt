package group.deny.app.analytics

import android.view.View

/**
 * Reports the books a list shows. A list hands each bound book's views to it: the cover for the
 * exposure report ([onItemShow]) and the item view for the click report ([onItemClick]); the
 * implementation registers them with the tracker under its own page.
 */
interface AnalyticsInfo {
    fun onItemShow(view: View, item: ItemSensorData)

    fun onItemClick(view: View, item: ItemSensorData)
}
