package exposure

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import group.deny.app.analytics.ItemSensorData
import org.json.JSONObject

/**
 * Reports a book row as shown once it is on screen (SensorsData exposure, event "item_show");
 * [kind] tells the call sites apart.
 */
class EmailLoginLogger(private val kind: Int) {
    fun logExposure(view: View, data: ItemSensorData) {
        val properties = JSONObject().apply {
            put("book_id", data.bookId)
            put("index_in_group", data.indexInGroup)
            put("index_in_page", data.indexInPage)
            data.recommendId?.let { put("recommend_id", it) }
            put("section", data.section)
        }
        SensorsDataAPI.sharedInstance().addExposureView(view, SAExposureData("item_show", properties, data.bookId))
    }
}
