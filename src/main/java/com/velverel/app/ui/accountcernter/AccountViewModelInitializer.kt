/*
 * Factory for the account center view model; each invoke builds a new instance from the service
 * locator's user and act repositories.
 */
package com.velverel.app.ui.accountcernter

import app.data.util.ServiceLocator
import com.velverel.app.ui.accountcenter.AccountCenterViewModel

object AccountViewModelInitializer : () -> AccountCenterViewModel {

    override fun invoke(): AccountCenterViewModel = AccountCenterViewModel(
        ServiceLocator.getUserRepository(),
        ServiceLocator.provideActRepository()
    )
}
