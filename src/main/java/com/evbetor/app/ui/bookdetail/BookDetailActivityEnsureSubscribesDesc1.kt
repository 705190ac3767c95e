/*
 * Toggles the book intro between its collapsed line count and unlimited lines, and sets the hint
 * text and arrow to match.
 */
package com.evbetor.app.ui.bookdetail

import net.lorrefen.sxyd.app.R

internal class BookDetailActivityEnsureSubscribesDesc1(private val `this`: BookDetailActivity) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        // The hint and arrow are chosen from the state before the toggle, so a collapsed intro
        // gets the back text and arrow as it expands.
        if (`this`.bookDetailDesc.expanded) {
            `this`.bookDetailDescTip.text = `this`.getString(R.string.expand_all)
            `this`.bookDetailDescArrow.setBackgroundResource(R.drawable.ic_show_more)
        } else {
            `this`.bookDetailDescTip.text = `this`.getString(R.string.expand_all_back)
            `this`.bookDetailDescArrow.setBackgroundResource(R.drawable.ic_show_more_back)
        }
        val view = `this`.bookDetailDesc
        if (!view.expanded) {
            view.maxLines = Int.MAX_VALUE
        } else {
            view.maxLines = view.collapsedLines
        }
        // Flipped last, so the next tap sees the new state; a collapsed view gets unlimited lines
        // and then reads as expanded.
        view.expanded = !view.expanded
    }
}
