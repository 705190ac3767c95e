/*
 * Pushes each update-check result, success or mapped error, into SettingViewModel.updateSubject,
 * read through checkUpdateUiModel.
 */
package com.evbetor.app.ui.setting

import app.resource.ComponentResource

internal class UpdateForwarder(private val viewModel: SettingViewModel) :
    ((ComponentResource) -> Unit) {
    override fun invoke(p1: ComponentResource) {
        viewModel.updateSubject.onNext(p1)
    }
}
