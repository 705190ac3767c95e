/*
 * Describes one ad slot by id, adId, type, refresh time and display flag.
 */
package app.model

data class AdConfigItem(
    @JvmField val id: String,
    @JvmField val refreshTime: Int,
    @JvmField val type: Int,
    @JvmField val adId: String,
    @JvmField val display: Boolean,
)
