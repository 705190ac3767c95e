/*
 * Holds one banner entry; title copies name, and bookId is 0 unless given.
 */
package domain

data class Banner(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val type: String,
    @JvmField val image: String,
    @JvmField val link: String,
    @JvmField val bookId: Int = 0,
) {
    @JvmField val title: String = name
}
