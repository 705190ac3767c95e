package com.elritix.data

import model.BookSubscription
import com.elritix.data.network.model.BookSubscriptionModel

internal object SubscriptionChapterIdsMapper : Function1<BookSubscriptionModel, BookSubscription> {
    @Override
    override fun invoke(model: BookSubscriptionModel): BookSubscription {
        // Copies the ids, time and flag by position into BookSubscription.
        return BookSubscription(model.chapterIds.toIntArray(), model.timestamp, model.subscribed);
    }
}
