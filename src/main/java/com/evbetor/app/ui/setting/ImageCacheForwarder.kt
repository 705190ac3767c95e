/*
 * Pushes each formatted image cache size into SettingViewModel.imageCacheSubject.
 */
package com.evbetor.app.ui.setting

internal class ImageCacheForwarder(private val viewModel: SettingViewModel) :
    ((String) -> Unit) {
    override fun invoke(p1: String) {
        viewModel.imageCacheSubject.onNext(p1)
    }
}
