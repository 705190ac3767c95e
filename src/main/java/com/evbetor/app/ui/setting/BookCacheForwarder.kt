/*
 * Pushes each formatted book cache size into SettingViewModel.bookCacheSubject.
 */
package com.evbetor.app.ui.setting

internal class BookCacheForwarder(private val viewModel: SettingViewModel) :
    ((String) -> Unit) {
    override fun invoke(p1: String) {
        viewModel.bookCacheSubject.onNext(p1)
    }
}
