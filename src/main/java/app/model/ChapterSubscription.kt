/*
 * Holds a purchased flag, an expiry time and the subscribed chapter ids.
 */
package app.model

data class ChapterSubscription(
    @JvmField val purchased: Boolean,
    @JvmField val expireTime: Long,
    @JvmField val subscribedChapterIds: List<Int>,
)
