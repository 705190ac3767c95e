/*
 * Passes each recommendation item to the view model's recommendSubject via onNext, serving as a
 * callable function object.
 */
package com.velverel.app.ui.exclusive

import app.model.RecommendData as RecommendItem

internal class RecommendRequestConsumer(private val bookDiscoveryHomeViewModel: ExclusiveViewModel) :
    (RecommendItem) -> Unit {
    override fun invoke(it: RecommendItem) {
        bookDiscoveryHomeViewModel.recommendSubject.onNext(it)
    }
}
