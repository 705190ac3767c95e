/*
 * Holds action details by string key, with an enabled flag and a cost text.
 */
package app.model

data class ChapterInfo(
    @JvmField val enabled: Boolean = true,
    @JvmField val data: MutableMap<String, ActionDetail>,
    @JvmField val costText: String = "",
) {
    /**
     * This is the same map object as data, so an entry put through either one shows in both.
     */
    @JvmField val dialogs: MutableMap<String, ActionDetail> = data
}
