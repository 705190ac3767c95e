/*
 * Holds a book id with the image and link shown for it.
 */
package app.model

data class AdvertisingBook(
    @JvmField val bookId: Int,
    @JvmField val image: String,
    @JvmField val link: String,
)
