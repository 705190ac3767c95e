/*
 * Records a book's read timestamp with its section and sort value. time repeats readTimestamp.
 */
package app.model

data class ReadRecord(
    @JvmField val bookId: Int,
    @JvmField val sectionId: Int,
    @JvmField val sort: Int,
    @JvmField val readTimestamp: Long,
    @JvmField val name: String = "",
) {
    @JvmField val time: Long = readTimestamp
}
