package app.bridge

import android.view.View
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData
import app.analytics.AnalyticsHelper

/**
 * The merged class's item-analytics role: the VIP tab's sections report each shown and tapped
 * book to it (kind 27) as "subscribe_vip". Its other roles wait in AppBridge.unused.kt.
 */
class AppBridge(
    val kind: Int
) : AnalyticsInfo {

    override fun onItemViewed(
        rtcEventManagerImpl: View,
        item: ItemSensorData
    ) {
        AnalyticsHelper.trackBookExposure(rtcEventManagerImpl, "subscribe_vip", item)
    }

    override fun onItemClicked(
        rtcEventManagerImpl: View,
        item: ItemSensorData
    ) {
        AnalyticsHelper.trackBookClick(rtcEventManagerImpl, "subscribe_vip", item)
    }
}
