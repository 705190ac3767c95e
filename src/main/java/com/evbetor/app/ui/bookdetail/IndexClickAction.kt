/*
 * Opens the chapter index for the loaded book, first making the download button clickable again
 * and resetting its label.
 */
package com.evbetor.app.ui.bookdetail

import com.evbetor.app.ui.bookdetail.index.BookIndexActivity
import net.lorrefen.sxyd.app.R

internal class IndexClickAction(private val activity: BookDetailActivity) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        // Does nothing while the book is still null.
        val book = activity.book ?: return
        activity.bookDownload.isClickable = true
        activity.bookDownloadText.text = activity.getString(R.string.download)
        BookIndexActivity.start(
                activity,
                book.bookName,
                book.category,
                book.bookId,
                book.chapterCount.toString()
        )
    }
}
