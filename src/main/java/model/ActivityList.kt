/*
 * A list of activity items with a next offset, empty by default.
 */
package model

import app.model.ActivityItem

data class ActivityList(
    @JvmField val items: List<ActivityItem>,
    @JvmField val nextOffset: String = "",
)
