/*
 * A single cover image URL.
 */
package model

data class BookCover(
    @JvmField val url: String,
) {
    /**
     * vert returns url under the name the server's ImageModel uses.
     */
    @JvmField val vert: String = url
}
