package group.deny.app.analytics

import android.view.View

/**
 * Listener that the store and VIP lists hand each shown or tapped book to, with its position data,
 * for the host page to report.
 */
interface AnalyticsInfo {
    fun onItemShow(view: View, item: ItemSensorData)

    fun onItemClick(view: View, item: ItemSensorData)
}
