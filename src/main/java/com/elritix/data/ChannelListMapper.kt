/*
 * Reduces a channel list model to a domain ChannelList that keeps only each channel's id and name,
 * in the original order.
 */
package com.elritix.data

import domain.ChannelItem
import domain.ChannelList
import com.elritix.data.network.model.DiscoverChannelListModel

object ChannelListMapper : (DiscoverChannelListModel) -> ChannelList {
    override fun invoke(channelListModel: DiscoverChannelListModel): ChannelList {
        // Capacity matches the channel count, and an empty input still produces a ChannelList.
        val available = ArrayList<ChannelItem>(channelListModel.channels.size)
        for (model in channelListModel.channels) {
            available.add(ChannelItem(model.id, model.name))
        }
        return ChannelList(available)
    }
}
