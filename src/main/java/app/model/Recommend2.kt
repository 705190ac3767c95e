/*
 * Holds a typed title with its books. limitTime defaults to 0.
 */
package app.model

data class Recommend2(
    @JvmField val typeId: Int,
    @JvmField val title: String,
    @JvmField val books: List<Book>,
    @JvmField val limitTime: Int = 0,
)
