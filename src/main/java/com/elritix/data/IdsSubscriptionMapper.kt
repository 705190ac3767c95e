/*
 * Wraps the given ids in a BookSubscription, passing 0L and false alongside.
 */
package com.elritix.data

import model.BookSubscription

internal object IdsSubscriptionMapper : (IntArray) -> BookSubscription {
    override fun invoke(ids: IntArray): BookSubscription {
        return BookSubscription(ids, 0L, false)
    }
}
