/*
 * A popup list nested two levels deep: the outer data key holds a Data object whose own data array
 * holds the Items, so the popups are at data.data. Each Item has a popup id, jump and detour
 * types, a position, image and detour URLs, an activity name and Long start and end times.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PopupActListModel(
    @Json(name = "data") val data: Data = Data()
) {
    /** The popup list of the reply. */
    data class Data(
        @Json(name = "data") val data: List<Item> = emptyList()
    )

    /** One popup. */
    data class Item(
        @Json(name = "popup_id") val popupId: Int = 0,
        @Json(name = "pop_jump_type") val popJumpType: Int = 0,
        @Json(name = "pop_position") val popPosition: Int = 0,
        @Json(name = "pop_detour_url") val popDetourUrl: String = "",
        @Json(name = "pop_detour_type") val popDetourType: Int = 0,
        @Json(name = "pop_image_url") val popImageUrl: String = "",
        @Json(name = "act_name") val actName: String = "",
        @Json(name = "start_time") val startTime: Long = 0,
        @Json(name = "end_time") val endTime: Long = 0
    )
}
