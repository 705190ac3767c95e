package com.elritix.data

import model.BookSubscription
import com.elritix.data.network.model.BookSubscriptionModel

internal object SubscriptionChapterIdsMapper : Function1<BookSubscriptionModel, BookSubscription> {
    @Override
    override fun invoke(model: BookSubscriptionModel): BookSubscription {
        // Copies a, b and c by position into BookSubscription.
        return BookSubscription(model.a, model.b, model.c);
    }
}
