/*
 * Switches the intro between collapsed and fully shown each time it runs, and updates the hint
 * text and arrow to match.
 */
package com.evbetor.app.ui.bookdetail

import net.lorrefen.sxyd.app.R

internal class BookDetailActivityEnsureSubscribesDescView1(private val `this`: BookDetailActivity) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        // Chosen from the current state before it flips: an expanded intro gets the plain expand
        // text and arrow as it collapses back.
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
            // Collapsing restores the view's own collapsedLines, and expanded is flipped only
            // after both maxLines cases.
            view.maxLines = view.collapsedLines
        }
        view.expanded = !view.expanded
    }
}
