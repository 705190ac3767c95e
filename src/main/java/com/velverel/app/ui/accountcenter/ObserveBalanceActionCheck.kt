package com.velverel.app.ui.accountcenter

import app.data.util.ServiceLocator

/**
 * Ignores its Int signal. It passes only while a user id above zero is signed in.
 */
internal class ObserveBalanceActionCheck(
    private val viewModel: AccountCenterViewModel
) : (Int) -> Boolean {
    override fun invoke(signal: Int): Boolean {
        return ServiceLocator.getUserId() > 0
    }
}
