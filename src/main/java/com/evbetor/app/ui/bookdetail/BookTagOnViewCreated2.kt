package com.evbetor.app.ui.bookdetail

internal class BookTagOnViewCreated2(private val dialog: BookTagDialog) : (String) -> Unit {
    override fun invoke(p0: String) {
        throw NullPointerException()
    }
}
