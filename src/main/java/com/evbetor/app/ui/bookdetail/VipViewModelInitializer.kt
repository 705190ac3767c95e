/*
 * Creates a new VipInfoCacheViewModel with no arguments each time it is invoked.
 */
package com.evbetor.app.ui.bookdetail

import com.velverel.app.ui.accountcernter.VipInfoCacheViewModel

internal object VipViewModelInitializer : () -> VipInfoCacheViewModel {
    override fun invoke(): VipInfoCacheViewModel {
        return VipInfoCacheViewModel()
    }
}
