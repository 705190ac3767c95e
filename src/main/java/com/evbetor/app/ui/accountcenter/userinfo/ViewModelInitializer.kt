/*
 * Supplies the fragment's lazy initializer, building UserInfoViewModel with ServiceLocator's user
 * repository.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import app.data.util.ServiceLocator
import com.velverel.app.ui.accountcenter.userinfo.UserInfoViewModel

internal object ViewModelInitializer : () -> UserInfoViewModel {
    override fun invoke(): UserInfoViewModel {
        return UserInfoViewModel(ServiceLocator.userRepository())
    }
}
