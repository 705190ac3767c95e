/*
 * Holds a page number and whether it has loaded.
 */
package app.model

data class StoreState(
    @JvmField val page: Int,
    @JvmField val loaded: Boolean,
)
