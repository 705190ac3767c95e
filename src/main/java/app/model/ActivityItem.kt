/*
 * Describes one activity with its texts, cover, link and start and end time, plus status, hot and
 * requireLogin.
 */
package app.model

data class ActivityItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val cover: String,
    @JvmField val link: String,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val status: Int,
    @JvmField val hot: Int,
    @JvmField val requireLogin: Boolean,
)
