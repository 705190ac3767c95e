/*
 * Maps an Int trigger to a Completable. The Completable refreshes the user's discount info,
 * forwards the result into discountInfoSubject, and then completes.
 */
package com.velverel.app.ui.accountcenter

import io.reactivex.Completable as ActionListener

internal class UpdateActionMapper(
  private val presenter: DiscountInfoViewModel
) : Function1<Int, ActionListener> {
  override fun invoke(it: Int): ActionListener {
    val source = presenter.dataSource.refreshUserDiscountInfo()
    val forwarder = UpdateActionForwarder(presenter)
    val onSuccess = Function1Adapter(0, forwarder)
    val withCallback = source.doOnSuccess(onSuccess)
    val completable = withCallback.ignoreElement()
    // Failures are turned into completion, so a failed refresh ends only this Completable,
    // quietly.
    return completable.onErrorComplete()
  }
}
