/*
 * Applies choice 1 from the section dialog. It dismisses the dialog, clears section_choice, caches
 * 1 under section (value first, key second), marks the intro seen if a navigator exists, then
 * selects the section.
 */
package com.velverel.app.ui.widget

import kotlin.jvm.internal.Lambda

internal class SelectSectionGirlHandler(private val dialog: SelectSectionDialog) : Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        dialog.dismiss()
        dialog.mViewModel.repository.store.cache.putBoolean("section_choice", false)
        dialog.mViewModel.repository.store.cache.putInt(1, "section")
        dialog.bookStoreNavigator?.markRecommendIntroSeen()
        dialog.mViewModel.selectSection(1)
    }
}
