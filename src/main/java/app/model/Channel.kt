/*
 * Pairs a string id with a name.
 */
package app.model

data class Channel(
    @JvmField val id: String,
    @JvmField val name: String,
)
