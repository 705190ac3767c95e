/*
 * Sets the add and read buttons from the book's extension data.
 */
package com.evbetor.app.ui.bookdetail

import app.model.BookExtension
import net.lorrefen.sxyd.app.R

internal class BookDetailActivityEnsureSubscribesBookExtension1(private val `this`: BookDetailActivity) : Function1<BookExtension, Unit> {

    override fun invoke(p1: BookExtension) {
        p1.added.let { addedDetail ->
            `this`.bookDetailAdd.let {
                if (addedDetail) {
                    it.text = `this`.getString(R.string.detail_already_detail)
                    it.isEnabled = false
                } else {
                    // A book that is not yet added only re-enables the button and keeps its
                    // current label.
                    it.isEnabled = true
                }
            }
        }

        `this`.bookDetailRead.let {
            // An empty last-read chapter means reading has not begun, so the button offers to
            // start rather than continue.
            it.text = `this`.getString(if (p1.lastReadChapter.isEmpty()) R.string.start_reading else R.string.continue_reading)
        }
    }
}
