// Out of the build: ViewModelFactory's type-2 arm (the VIP channel's view model); it goes back into
// create's `when` when VipChannelViewModel comes into the build.
package com.evbetor.app.ui.common

import com.velverel.app.ui.meldara.VipChannelViewModel

            2 -> {
                if (modelClass.isAssignableFrom(VipChannelViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return VipChannelViewModel(
                        ServiceLocator.storeRepository(),
                        ServiceLocator.userRepository(),
                        ServiceLocator.vipRepository()
                    ) as T
                }
                throw IllegalArgumentException("No such ViewModel.")
            }
