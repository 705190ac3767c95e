/*
 * Groups compact books under a name. type defaults to 0.
 */
package app.model

data class BoutiqueGroup(
    @JvmField val name: String,
    @JvmField val books: List<Book2>,
    @JvmField val type: Int = 0,
)
