/*
 * Holds a title with event items and recommendation sections. Both lists are empty by default.
 */
package app.model

data class RecommendList(
    @JvmField val title: String,
    @JvmField val events: List<EventItem> = emptyList(),
    @JvmField val items: List<RecommendData> = emptyList(),
)
