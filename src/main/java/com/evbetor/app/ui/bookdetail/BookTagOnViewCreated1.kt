/*
 * Reads the tag dialog's input text with surrounding whitespace trimmed off.
 */
package com.evbetor.app.ui.bookdetail

internal class BookTagOnViewCreated1(private val dialog: BookTagDialog) : (Unit) -> String {
    override fun invoke(it: Unit): String {
        return dialog.input.text.toString().trim()
    }
}
