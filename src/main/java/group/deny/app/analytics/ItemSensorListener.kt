package group.deny.app.analytics

import android.view.View

/** Told when a book item of a list is shown and when it is tapped, for the analytics. */
interface ItemSensorListener {
    fun onItemViewed(from: View, binary: ItemSensorData)

    fun onItemClicked(from: View, binary: ItemSensorData)
}
