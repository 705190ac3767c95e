/*
 * Maps string keys to chapter infos, with an autoPay flag and an expireTime that defaults to 0.
 */
package app.model

data class ChapterMap(
    @JvmField val autoPay: Boolean,
    @JvmField val data: MutableMap<String, ChapterInfo>,
    @JvmField val expireTime: Long = 0L,
) {
    /**
     * infos and items are the same map as data. An entry added through any one of the three
     * appears in all of them.
     */
    @JvmField val infos: MutableMap<String, ChapterInfo> = data
    @JvmField val items: MutableMap<String, ChapterInfo> = data
}
