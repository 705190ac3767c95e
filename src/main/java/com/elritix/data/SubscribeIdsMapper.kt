package com.elritix.data

import model.BookSubscription

/**
 * Builds a BookSubscription with no ids and 0L, carrying only the enable flag.
 */
internal object SubscribeIdsMapper : (Boolean) -> BookSubscription {
    override fun invoke(isEnable: Boolean): BookSubscription {
        return BookSubscription(intArrayOf(), 0L, isEnable)
    }
}
