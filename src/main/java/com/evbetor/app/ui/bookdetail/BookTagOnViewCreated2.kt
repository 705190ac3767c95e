package com.evbetor.app.ui.bookdetail

internal class BookTagOnViewCreated2(private val dialog: BookTagDialog) : (String) -> Unit {
    override fun invoke(p0: String) {
        // off until the answer comes, so one tap sends one tag
        dialog.submit.isEnabled = false
        dialog.viewModel.submitTag(p0)
    }
}
