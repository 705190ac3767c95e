/*
 * Opens the reader for this book, passing fixed start and source arguments.
 */
package com.evbetor.app.ui.bookdetail

import navigation.ReaderNavigator

internal class ReadClickAction(private val activity: BookDetailActivity) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        ReaderNavigator.openReader(activity, activity.bookId, 0, "details", "2")
    }
}
