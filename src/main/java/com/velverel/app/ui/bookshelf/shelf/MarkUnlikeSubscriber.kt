/*
 * Success callback for markUnlikeRecommendBook, which ignores the Boolean it receives.
 */
package com.velverel.app.ui.bookshelf.shelf


internal object MarkUnlikeSubscriber: (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {

    }
}
