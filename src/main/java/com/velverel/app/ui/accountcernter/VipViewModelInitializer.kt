/*
 * Factory whose every invoke creates a new VipInfoCacheViewModel with no arguments.
 */
package com.velverel.app.ui.accountcernter

object VipViewModelInitializer : () -> VipInfoCacheViewModel {

    override fun invoke(): VipInfoCacheViewModel = VipInfoCacheViewModel()
}
