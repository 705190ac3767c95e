package com.evbetor.app.ui.bookdetail

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent as a_2

internal class BookTagOnViewCreated3(private val dialog: BookTagDialog) : (a_2) -> Unit {
    override fun invoke(event: a_2) {
        val text: CharSequence? = event.text()
        if (text != null) {
            // a tag needs some text before it can be added
            dialog.submit.isEnabled = text.isNotBlank()
        }
    }
}
