/*
 * Builds a JSON property set from an item's sensor data and hands it to the SensorsData singleton.
 * Shown items are registered for exposure, and taps are tracked at once. Recommend id, ranking
 * type and rank id are added only when they are non-null.
 */
package sensor

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import group.deny.app.analytics.ItemSensorData
import org.json.JSONObject

/**
 * Reports a book item of a list to SensorsData: its exposure when it is shown ("item_show") and
 * an "item_click" when it is tapped, under the page it sits on.
 */
object SensorTracker {
    fun trackViewed(view: View, page: String, data: ItemSensorData) {
        val properties = JSONObject()
        data.recommendId?.let { properties.put("recommend_id", it) }
        properties.put("page", page)
        properties.put("book_id", data.bookId)
        properties.put("index_in_group", data.indexInGroup)
        properties.put("index_in_page", data.indexInPage)
        // With rankingType "hot" and bookId 12, the exposure id is "hot_12"; with no ranking type
        // it is the bookId alone.
        val id = data.rankingType?.let { "${it}_${data.bookId}" } ?: data.bookId
        // The SDK sends item_show later, once the view meets the SAExposureConfig rule, not on
        // this call.
        SensorsDataAPI.sharedInstance()
            .addExposureView(view, SAExposureData("item_show", properties, id, SAExposureConfig(0.75F, 1.0, false)))
    }

    fun trackClicked(view: View, page: String, data: ItemSensorData) {
        val properties = JSONObject()
        properties.put("index_in_group", data.indexInGroup)
        properties.put("index_in_page", data.indexInPage)
        data.recommendId?.let { properties.put("recommend_id", it) }
        properties.put("page", page)
        data.rankingType?.let { properties.put("ranking_type", it) }
        properties.put("book_id", data.bookId)
        data.rankId?.let { properties.put("ranking_id", it) }
        properties.put("trace_id", data.traceId)
        // Unlike item_show, clicks also carry trace_id, ranking_type and ranking_id.
        SensorsDataAPI.sharedInstance().track("item_click", properties)
    }
}
