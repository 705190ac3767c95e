/*
 * Holds a book's subscribed chapter ids, a timestamp and the whole-book flag.
 */
package model

data class BookSubscription(
    @JvmField val chapterIds: IntArray,
    @JvmField val timestamp: Long,
    @JvmField val wholeSubscribed: Boolean,
) {
    @JvmField val subscribed: Boolean = wholeSubscribed
}
