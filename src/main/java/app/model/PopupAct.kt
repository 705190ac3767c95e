/*
 * Describes a popup with its image, URL, time window, type, and cancel and confirm areas as float
 * arrays. param, targets, extras and updateTime are optional.
 */
package app.model

/**
 * equals and hashCode compare cancelRectF and confirmRectF by array identity, not by contents. So
 * two popups built from different arrays with equal values are not equal.
 */
data class PopupAct(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val image: String,
    @JvmField val url: String,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val type: Int,
    @JvmField val icon: String,
    @JvmField val cancelRectF: FloatArray,
    @JvmField val confirmRectF: FloatArray,
    @JvmField val lastShowTime: Long,
    @JvmField val param: String = "",
    @JvmField val targets: List<String> = emptyList(),
    @JvmField val extras: List<String> = emptyList(),
    @JvmField val updateTime: Long = 0L,
) {
    /**
     * description and link repeat desc and url.
     */
    @JvmField val description: String = desc
    @JvmField val link: String = url
}
