/*
 * Marks the book as already added by relabelling the add button and disabling it, so it cannot be
 * pressed again.
 */
package com.evbetor.app.ui.bookdetail

import net.lorrefen.sxyd.app.R

internal class BookDetailActivityEnsureSubscribesAdd1(private val activity: BookDetailActivity) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        activity.bookDetailAdd.let {
            it.text = activity.getString(R.string.detail_already_detail)
            it.isEnabled = false
        }
    }

}
