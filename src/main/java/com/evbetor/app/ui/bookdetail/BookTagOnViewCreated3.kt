package com.evbetor.app.ui.bookdetail

import ui.rxbinding.widget.a_2

internal class BookTagOnViewCreated3(private val dialog: BookTagDialog) : (a_2) -> Unit {
    override fun invoke(event: a_2) {
        val text: CharSequence? = event.b
        if (text != null) {
            if (text.isNotEmpty()) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }
}
