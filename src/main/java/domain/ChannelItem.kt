/*
 * One channel entry, carrying its numeric id and its name.
 */
package domain

data class ChannelItem(
    @JvmField val id: Int,
    @JvmField val name: String,
)
