/*
 * A titled list of untyped books, with type and position defaulting to 0.
 */
package model

data class CoinInfo(
    @JvmField val title: String,
    @JvmField val books: List<Any>,
    @JvmField val type: Int = 0,
    @JvmField val position: Int = 0,
)
