/*
 * Wraps the channel entries as one list value.
 */
package domain

data class ChannelList(
    @JvmField val items: List<ChannelItem>,
)
