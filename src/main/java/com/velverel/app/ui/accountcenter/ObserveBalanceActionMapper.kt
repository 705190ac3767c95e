package com.velverel.app.ui.accountcenter

import io.reactivex.Completable

/**
 * Each signal that passed the check refreshes the stored balance from the server; a failed
 * refresh completes quietly, so later signals still reach the stream.
 */
internal class ObserveBalanceActionMapper(
    private val viewModel: AccountCenterViewModel
) : (Int) -> Completable {
    override fun invoke(signal: Int): Completable {
        return viewModel.repository.updateUserBalance().onErrorComplete()
    }
}
