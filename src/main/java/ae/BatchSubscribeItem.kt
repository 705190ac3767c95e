/*
 * One book's entry in a batch count: its id, count and name.
 */
package ae

data class BatchSubscribeItem(
    @JvmField val bookId: Int,
    @JvmField val count: Int,
    @JvmField val bookName: String,
)
